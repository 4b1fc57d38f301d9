/*
 * Registers a ContentProvider under the contacts authority with three phone rows and grants
 * READ_CONTACTS. It adds Koin definitions for the content resolver, a UserDataRepository on a test
 * preferences file, and a RegisteredPhoneNumbersApiService that records its calls. The test opens
 * the contacts bottom sheet from PhoneInputView, picks in the sheet and in the number dialog, and
 * reads each choice from ContactsViewModel's errorData. Koin is stopped after each test.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.flags.FlagsLibrary
import com.dalvenix.libraries.phoneinput.PhoneInputView
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Two device contacts (one with two numbers) picked in the contacts sheet and SelectPhoneNumberDialog. */
@RunWith(RobolectricTestRunner::class)
class ContactsPickerTest {
    /** The device's contacts as the contacts provider answers a phone query. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets the same three rows whatever the uri, projection or selection. Contact
         * 2 appears twice, once per number, which is what makes the number dialog open for him.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, Phone.NUMBER)).apply {
                addRow(arrayOf(1L, "Ana Horvat", Phone.CONTENT_ITEM_TYPE, "+385 92 123 4567"))
                addRow(arrayOf(2L, "Ivan Kovač", Phone.CONTENT_ITEM_TYPE, "+385 91 111 2222"))
                addRow(arrayOf(2L, "Ivan Kovač", Phone.CONTENT_ITEM_TYPE, "+49 1512 3456789"))
            }
        /**
         * The remaining ContentProvider members must be overridden. They answer null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each fetchActiveUsers call appends the numbers it received, so the test can count calls and
     * check the normalized numbers sent.
     */
    private val askedFor = mutableListOf<List<String>>()

    @Before
    fun start() {
        // The provider is attached to ContactsContract.AUTHORITY, so contact queries through the
        // app's content resolver reach it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        loadKoinModules(module {
            single { app.contentResolver }
            single { UserDataRepository(PreferencesRepository(app.getSharedPreferences("contacts-test", 0))) }
            // The registered-users lookup of the API: Ana's number belongs to a user.
            single<RegisteredPhoneNumbersApiService> {
                object : RegisteredPhoneNumbersApiService {
                    /**
                     * Only 385921234567, Ana's number, is answered as registered. The requested
                     * list is recorded after the Right is built.
                     */
                    override suspend fun fetchActiveUsers(phoneNumbers: List<String>) =
                        Either.Right(phoneNumbers.filter { it == "385921234567" }.map(::RegisteredPhoneNumberApiModel))
                            .also { askedFor += phoneNumbers }
                }
            }
        })
        FlagsLibrary.init()
    }

    @After
    fun stop() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Taps the contacts icon, then polls for up to 50 rounds of idle() and a 50 ms sleep until the
     * sheet's list has items. If none appears, it fails with an AssertionError.
     */
    private fun openSheet(activity: AppCompatActivity, view: PhoneInputView): RecyclerView {
        idle()
        view.requireViewById<View>(R.id.contactsImageView).performClick()
        var list: RecyclerView? = null
        repeat(50) {
            idle()
            val sheet = activity.supportFragmentManager.findFragmentByTag("ContactsBottomSheetFragment")
            list = sheet?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            // The found list is measured and laid out, so its view holders exist for
            // findViewHolderForAdapterPosition.
            if (list != null) return list!!.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
            Thread.sleep(50)
        }
        throw AssertionError("The contacts sheet showed no contacts")
    }

    @Test
    fun aContactWithOneNumberIsPickedAtOnceAndOneWithTwoThroughTheNumberDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = PhoneInputView(activity, null)
        activity.setContentView(view)
        PhoneInputViewHelper.setupContactsPickerDelegate(activity, view)
        // The contact that was picked is published through errorData, so each pick is read from
        // there.
        val picked = activity.getViewModel<ContactsViewModel>().errorData

        // Unregistered contacts come first: Ivan, then Ana, whom the API knows.
        var list = openSheet(activity, view)
        // One lookup carries all three numbers without + or spaces. For example, +385 92 123 4567
        // is sent as 385921234567.
        assertEquals(listOf(listOf("385921234567", "385911112222", "4915123456789")), askedFor)
        // Position 1 is Ana, since unregistered Ivan is listed first.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // Ana comes back with her number as stored, registered true, and +385 as her country
        // prefix.
        assertEquals(SelectedContact(1L, "Ana Horvat", "+385 92 123 4567", true, "+385"), picked.value)

        list = openSheet(activity, view)
        // Ivan has two numbers, so tapping him opens the number dialog among the sheet's child
        // fragments instead of picking at once.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ContactsBottomSheetFragment")!!
        val dialog = sheet.childFragmentManager.fragments.single() as DialogFragment
        val numbers = dialog.requireView().requireViewById<LinearLayout>(R.id.llPhoneNumbers)
        assertEquals(2, numbers.childCount)
        // The second row is the +49 number. It is picked with prefix +49, and Ivan is not
        // registered.
        numbers.getChildAt(1).performClick()
        idle()
        assertEquals(SelectedContact(2L, "Ivan Kovač", "+49 1512 3456789", false, "+49"), picked.value)
        // askedFor still holds one call, so reopening the sheet did not ask the API again.
        assertEquals(1, askedFor.size)
    }
}
