/*
 * Exercises the loyalty cards screen against the API server rule shared by the class. One test
 * seeds a card, adds a second through the add sheet and the manual entry screen, and then deletes
 * the first with a long tap. The other test adds a card by showing the camera an EAN-13 barcode
 * and then decodes the barcode the card displays. Child screens started for a result are built by
 * hand from the started intent and closed by their own save button. Their result intent is then
 * fed back to the list with receiveResult. await polls each condition until it yields non-null,
 * and sheets are found by fragment tag.
 */
package com.dalvenix.features.loyalty

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.features.loyalty.other.OtherLoyaltyCardActivity
import com.dalvenix.features.services.PartnerScreen
import com.dalvenix.dalvenix.await
import com.dalvenix.features.services.PartnerScreen.longTap
import com.dalvenix.dalvenix.tap
import com.dalvenix.libraries.codescanning.CodeScanningActivity
import com.dalvenix.libraries.codescanning.CodeScanningTest
import com.dalvenix.stubs.camera.StandInCamera
import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.EAN13Writer
import org.robolectric.RuntimeEnvironment
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.LoyaltyCard
import com.dalvenix.stubs.server.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user's loyalty cards listed, one added by hand and one deleted, one added by scanning its barcode. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyCardsTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Row counts below are read through this list's adapter.
     */
    private fun LoyaltyCardsActivity.cards() = requireViewById<RecyclerView>(R.id.cardsList)

    /** The stand-in serves the whole class: each test reads only its own user's cards. */
    private fun cardsOf(user: User) = api.state.services.loyaltyCards.filter { it.user == user }

    /**
     * Polls until the dialog fragment with that tag exists and has a view, returning the view. The
     * nullable cast lets an absent fragment yield null and keep polling.
     */
    private fun FragmentActivity.sheet(tag: String) =
        await("no $tag") { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view }

    /** The user's cards as the services navigator opens them. */
    private fun open(): LoyaltyCardsActivity {
        // The action and the partner id and favourite extras, under the services module's keys,
        // match what the services navigator sends.
        val intent = Intent("com.dalvenix.features.loyaltycards.open")
            .putExtra("com.dalvenix.features.services.private.partnerid.extra", "loyalty1")
            .putExtra("com.dalvenix.features.services.private.isfavorite.extra", false)
        return Robolectric.buildActivity(LoyaltyCardsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCardAddedByHandIsKeptAndAListedCardDeleted() {
        // The returned user owns the card seeded next and is the one cardsOf filters on.
        val user = PartnerScreen.start(api, mapOf("EUR" to 0.0))
        // Seeded before the screen opens, so the first load lists it; the barcode is EAN-13 with
        // type id 1.
        api.state.services.loyaltyCards += LoyaltyCard("card1", user, "Bonus Club", "4006381333931", "EAN_13", 1)
        val activity = open()
        // Waits for exactly one row, the seeded card, before any tap.
        await("no cards listed") { activity.cards().adapter?.itemCount?.takeIf { it == 1 } }

        tap(activity.requireViewById<TextView>(R.id.addNewCardButton))
        tap(activity.sheet("tag_add_new_loyalty_card_bottom_sheet").requireViewById<TextView>(R.id.addOtherCardsButton))
        // The list starts manual entry for a result, so the request is read from the for-result
        // queue.
        val started = await("the manual entry not opened") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(OtherLoyaltyCardActivity::class.java.name, started.intent.component?.className)
        val other = Robolectric.buildActivity(OtherLoyaltyCardActivity::class.java, started.intent).setup().get()
        other.requireViewById<EditText>(R.id.nameInput).setText("City Gym")
        other.requireViewById<EditText>(R.id.codeInput).setText("GYM-2211")
        tap(other.requireViewById<TextView>(R.id.addButton))
        await("not added") { other.takeIf { it.isFinishing } }
        // Hands the list an OK result carrying the manual entry's result intent, as the system
        // would once that screen finished.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(other).resultIntent)
        // Checked without await, so the row count must already be 2 when receiveResult returns.
        assertEquals(2, activity.cards().adapter!!.itemCount)
        // The seeded card comes first, then the one typed by hand.
        assertEquals(listOf("Bonus Club", "City Gym"), cardsOf(user).map { it.name })
        assertEquals("GYM-2211", cardsOf(user).last().code)

        // A long tap on the first row, the seeded card, opens the action sheet whose positive
        // button confirms the delete.
        longTap(await("card not shown") { activity.cards().findViewHolderForAdapterPosition(0) }.itemView)
        tap(activity.sheet("tag_action_bottom_sheet").requireViewById<TextView>(R.id.positiveButton))
        await("not deleted") { activity.cards().adapter!!.itemCount.takeIf { it == 1 } }
        // Only the card added by hand is left for this user on the server.
        assertEquals(listOf("City Gym"), cardsOf(user).map { it.name })
    }

    @Test
    fun aBrandCardIsAddedByScanningItsBarcodeAndShowsIt() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 0.0))
        // Granting the camera permission lets the scanner start the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        StandInCamera.install()
        val activity = open()
        tap(activity.requireViewById<TextView>(R.id.addNewCardButton))
        val types = activity.sheet("tag_add_new_loyalty_card_bottom_sheet").requireViewById<RecyclerView>(R.id.recyclerView)
        // The add sheet offers two card types; position 1 is the second one, which the scan adds.
        await("no card types") { types.adapter?.itemCount?.takeIf { it == 2 } }
        tap(await("card type not shown") { types.findViewHolderForAdapterPosition(1) }.itemView)
        val started = await("the scanner not opened") { shadowOf(activity).nextStartedActivityForResult }
        // The scanner's class is read from the started intent's component and cast unchecked, so
        // any CodeScanningActivity subclass can be built.
        @Suppress("UNCHECKED_CAST")
        val scanner = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<CodeScanningActivity>, started.intent).setup().get()

        // The camera sees the card's EAN-13 barcode.
        StandInCamera.scene = CodeScanningTest.picture(EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 300, 120))
        // The save button sits on the sheet tagged loyaltyCardFragmentTag inside the scanner.
        tap(scanner.sheet("loyaltyCardFragmentTag").requireViewById(R.id.saveButton))
        await("not added") { scanner.takeIf { it.isFinishing } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        assertEquals(1, activity.cards().adapter!!.itemCount)
        val card = cardsOf(user).single()
        // No name is typed in this test, so the name comes with the chosen card type. The code
        // type is stored lower-case and the type id is 2, the second type.
        assertEquals(listOf<Any?>("Fresh Market", "4006381333931", "ean_13", 2L), listOf(card.name, card.code, card.codeType, card.typeId))

        // Opened at the till, the card shows its barcode.
        tap(await("card not shown") { activity.cards().findViewHolderForAdapterPosition(0) }.itemView)
        // Tapping the new row opens the same tagged sheet, this time in the list activity, with
        // the barcode drawn into an ImageView.
        val barcode = (activity.sheet("loyaltyCardFragmentTag").requireViewById<ImageView>(R.id.barcodeImage).drawable as BitmapDrawable).bitmap
        // Copies the bitmap row by row into an ARGB int array with a stride of one row width.
        val pixels = IntArray(barcode.width * barcode.height).also { barcode.getPixels(it, 0, barcode.width, 0, 0, barcode.width, barcode.height) }
        // MultiFormatReader tries every format it knows, so the assertion also checks that the
        // drawn format is EAN-13.
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(barcode.width, barcode.height, pixels))))
        assertEquals(listOf<Any>(BarcodeFormat.EAN_13, "4006381333931"), listOf(read.barcodeFormat, read.text))
    }
}
