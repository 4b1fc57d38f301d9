/*
 * Tests the affiliate screen against the test API server and a fake contacts provider. start signs
 * in a user with an empty EUR wallet and registers DeviceContacts under the contacts authority
 * with READ_CONTACTS granted. It also adds a server user, Ana, whose referrer is that user and who
 * has a recorded EUR entry, plus one number already invited. The test waits for the earned prize,
 * finds and invites a contact through search, checks that the invite reached the server, and
 * follows the earned amount to the completed-friends screen. Each step polls with await, because
 * the screens load asynchronously.
 */
package com.dalvenix.features.affiliate

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.affiliate.completed.AffiliateCompletedActivity
import com.dalvenix.libraries.affiliate.AffiliateContactView
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A friend who joined and paid earns the prize, a contact is invited, the completed friends are listed. */
@RunWith(RobolectricTestRunner::class)
class AffiliateTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    /** The device's contacts: a friend who joined through the user, and one who isn't a user. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns the same two rows whatever the selection or sort, so any filtering
         * the search applies happens in the app.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, Phone.NUMBER)).apply {
                // Ana's formatted number has the same digits as the server user added in start,
                // which is what links this contact to a joined friend.
                addRow(arrayOf(1L, "Ana Horvat", Phone.CONTENT_ITEM_TYPE, "+385 92 123 4567"))
                addRow(arrayOf(2L, "Marko Babić", Phone.CONTENT_ITEM_TYPE, "+385 98 111 2222"))
            }
        /**
         * Only query is used, so type, insert, delete and update return empty results.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private lateinit var user: User

    @Before
    fun start() {
        user = SignedInApp.start(api, mapOf("EUR" to 0.0))
        val app = RuntimeEnvironment.getApplication()
        // Registering under ContactsContract.AUTHORITY sends the app's contacts queries to
        // DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Setting referrer makes Ana a friend who joined through the signed-in user, and the
        // recorded EUR entry follows her.
        val ana = api.state.addUser("+385921234567", "4321", mapOf("EUR" to 10.0)).also { it.referrer = user }
        api.state.record(ana, 1, "EUR", 10.0)
        // A friend invited before, who hasn't joined yet and isn't in the contacts (listed by number).
        user.invited += "+385995556666"
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun RecyclerView.rows(): List<AffiliateContactView> {
        // In Robolectric a RecyclerView creates children only after measure and layout, so a fixed
        // 1080×1920 layout is forced. Children that are not contact rows are dropped.
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).mapNotNull { getChildAt(it) as? AffiliateContactView }
    }

    private fun AffiliateContactView.title() = requireViewById<TextView>(com.dalvenix.libraries.affiliate.R.id.emailText).text.toString()

    @Test
    fun aFriendsPrizeIsEarnedAndAContactInvited() {
        val activity = Robolectric.buildActivity(AffiliateActivity::class.java).setup().get()
        val earned = activity.requireViewById<AffiliateAmountView>(R.id.earnedAmountView).requireViewById<TextView>(R.id.firstTextView)
        await("no prize") { earned.text.takeIf { it.contains("5") } }

        // The search starts only after the adapter holds exactly 3 items, so the full list is in
        // place.
        val list = await("no contacts") { activity.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) == 3 } }
        // A full name, its space included, finds the contact.
        val search = activity.requireViewById<View>(R.id.searchInput).requireViewById<EditText>(R.id.inputEditText)
        search.setText("Marko Babić")
        await("no match for a full name") { list.rows().singleOrNull { it.title() == "Marko Babić" } }
        // Clearing the search brings the full list back before Marko's row is looked up again.
        search.setText("")
        val marko = list.rows().single { it.title() == "Marko Babić" }
        val invite = marko.requireViewById<View>(com.dalvenix.libraries.affiliate.R.id.inviteButton)
        assertEquals(View.VISIBLE, invite.visibility)
        tap(invite)
        // The server's invited list grows from the one number added in start to 2.
        await("not invited") { user.invited.takeIf { it.size == 2 } }
        // Only digits are compared, because the formatted contact number and the number sent may
        // differ in spaces and the plus sign.
        assertEquals("385981112222", user.invited.last().filter(Char::isDigit))
        // The waiting prize is both invited friends'.
        val waiting = activity.requireViewById<AffiliateAmountView>(R.id.waitingAmountView).requireViewById<TextView>(R.id.firstTextView)
        await("no waiting prize for two") { waiting.text.takeIf { it.contains("10") } }
        // The sheet's toast follows the invite; a crash on the main thread (only printed here) would stop it.
        assertEquals(activity.getString(R.string.affiliate_contacts_toast_message), await("no toast") { ShadowToast.getTextOfLatestToast() })

        tap(activity.requireViewById<View>(R.id.earnedAmountView))
        // Tapping the earned amount starts the completed screen, and the intent it started is used
        // to build that screen.
        val completed = Robolectric.buildActivity(AffiliateCompletedActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val friends = await("no completed friends") { completed.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // Laid out by hand so that findViewHolderForAdapterPosition can return the first row.
        friends.measure(0, 0); friends.layout(0, 0, 1080, 1920)
        val row = friends.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ana Horvat", row.requireViewById<AffiliateContactView>(R.id.firstContactView).title())
        // A hidden second contact view means the row holds only Ana.
        assertEquals(View.GONE, row.requireViewById<View>(R.id.secondContactView).visibility)
    }
}
