/*
 * Covers ordering a payment card. The full path runs from the cards list through the order screen,
 * the address form and the confirmation sheet to the order details, and then back to the list,
 * which shows the order. Other tests show an unverified user being asked to verify, an address
 * screen with no card designs showing an error and refusing to order, and a typed address kept
 * across recreation. The tests set personalInfoStatus to 1 for a verified user and to 0 for one
 * without verification. The server state is shared by the class, so the test that empties the
 * designs restores them in finally.
 */
package com.dalvenix.features.ordercard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.aircashcards.list.DalvenixCard
import com.dalvenix.features.aircashcards.list.DalvenixCardsActivity
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.ErrorDialog
import com.dalvenix.libraries.domain.SignedInApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A verified user without a card orders one from the cards screen to an address and follows the order; who may order it. */
@RunWith(RobolectricTestRunner::class)
class OrderCardTest {
    companion object {
        /**
         * Started once for the class; every test reads and changes the same server state.
         */
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun start(personalInfoStatus: Int) {
        // The status is set on the signed-in user before any screen opens, so the first load sees
        // it.
        SignedInApp.start(api, mapOf("EUR" to 10.0)).personalInfoStatus = personalInfoStatus
        // Taps count once a second has passed on the device's clock (TapListener's debounce).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun openOrderCard(personalInfoStatus: Int): OrderCardActivity {
        start(personalInfoStatus)
        // Opened with no intent, as a screen started directly.
        return Robolectric.buildActivity(OrderCardActivity::class.java).setup().get()
    }

    /**
     * Text goes into the EditText inside the custom view, found by the core library's id, because
     * the view itself is not an EditText.
     */
    private fun Activity.type(id: Int, text: String) =
        requireViewById<TextInputView>(id).requireViewById<EditText>(com.dalvenix.libraries.core.R.id.inputEditText).setText(text)

    @Test
    fun aVerifiedUserWithoutACardOrdersOneFromTheCardsScreenAndSeesItsAddress() {
        start(personalInfoStatus = 1)
        val cards = Robolectric.buildActivity(DalvenixCardsActivity::class.java, Intent("com.dalvenix.features.aircashcards.open")).setup().get()
        // isShown requires the button and all its ancestors to be visible, so this waits until the
        // details panel actually offers the order.
        tap(await("no order offered") { cards.binding.cardDetails.findViewById<View>(R.id.orderCardButton)?.takeIf { it.isShown } })
        val opened = shadowOf(cards).nextStartedActivityForResult
        // The started intent is resolved through the package manager, so the test checks which
        // activity it reaches, not how it names it.
        assertEquals(OrderCardActivity::class.java.name, cards.packageManager.resolveActivity(opened.intent, 0)!!.activityInfo.name)
        val orderCard = Robolectric.buildActivity(OrderCardActivity::class.java, Intent(opened.intent)).setup().get()
        val button = orderCard.requireViewById<TextView>(R.id.continueButton)
        // The continue button shows the order label only for a verified user, so waiting for that
        // text waits for the status to load.
        await("no order button") { button.takeIf { it.text == orderCard.getString(R.string.order_card_button_title) } }.performClick()

        val addressIntent = shadowOf(orderCard).nextStartedActivityForResult
        val address = Robolectric.buildActivity(OrderCardAddressActivity::class.java, addressIntent.intent).setup().get()
        // Waits until the delivery info has loaded, so there is a card to order.
        await("no card to order") { address.viewModel.deliveryInfoLiveData.value }
        address.type(R.id.addressInputView, "Main St 1")
        address.type(R.id.cityInputView, "Zagreb")
        address.type(R.id.postCodeInputView, "10000")
        address.type(R.id.countryInputView, "Croatia")
        // The order button stays disabled until the form accepts the four fields.
        await("order button disabled") { address.requireViewById<View>(R.id.orderButton).takeIf { it.isEnabled } }.performClick()
        val sheet = await("no confirmation") { address.supportFragmentManager.findFragmentByTag("orderCardFragmentTag") as DialogFragment? }
        val sheetView = await("confirmation not shown") { sheet.view }
        // The note joins address, city, post code and country with ", " in that order.
        assertEquals(orderCard.getString(R.string.order_card_confirm_address_note, "Main St 1, Zagreb, 10000, Croatia"),
            sheetView.requireViewById<TextView>(R.id.textAddress).text.toString())
        // The terms box is checked first, so the sheet's order button places the order.
        sheetView.requireViewById<CheckBoxView>(R.id.termsOfUseCheckbox).isChecked = true
        sheetView.requireViewById<View>(R.id.orderButton).performClick()
        // The order is placed once the server holds a payment card.
        await("order not placed") { api.state.paymentCards.firstOrNull() }
        await("address screen open") { address.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(address).resultCode)

        // Hands the address screen's OK result to the order screen, which then starts the order
        // details by action.
        shadowOf(orderCard).receiveResult(addressIntent.intent, Activity.RESULT_OK, null)
        val detailsIntent = shadowOf(orderCard).nextStartedActivity
        assertEquals("com.dalvenix.features.ordercardinprogress.open", detailsIntent.action)
        val details = Robolectric.buildActivity(OrderCardOrderDetailsActivity::class.java, detailsIntent).setup().get()
        await("no delivery address") {
            details.requireViewById<TextView>(R.id.bottomBar).text.toString().takeIf { it == "Main St 1, Zagreb, 10000, Croatia" }
        }
        // Back on the cards screen the order takes the new card's place.
        shadowOf(cards).receiveResult(opened.intent, shadowOf(orderCard).resultCode, null)
        // Polls until the list's first item is the order in progress.
        await("order not listed") { cards.adapter.currentList.firstOrNull() as? DalvenixCard.OrderInProgress }
        // The order comes first, left of the shown offer of a new card; swiped to, its panel says that the card is being
        // made (the stand-in's state of a verified user's order).
        cards.binding.pager.setCurrentItem(0, false)
        await("the order's panel empty") {
            cards.binding.cardDetails.findViewById<TextView>(R.id.titleLabel)?.takeIf { it.text.toString() == cards.getString(R.string.dalvenixCards_h3_CardInProcess) }
        }
    }

    @Test
    fun aUserWithoutVerificationIsAskedToConfirmIdentity() {
        // Status 0 is a user without verification.
        val orderCard = openOrderCard(personalInfoStatus = 0)
        await("not asked to verify") {
            orderCard.requireViewById<TextView>(R.id.continueButton).takeIf { it.text == orderCard.getString(R.string.order_card_verify) }
        }
        // The main message shows the not-verified title.
        assertEquals(orderCard.getString(R.string.order_card_not_verified_title), orderCard.requireViewById<TextView>(R.id.mainMessage).text.toString())
    }

    @Test
    fun withNoCardToOrderTheAddressScreenShowsAnErrorAndATapOnOrderOpensNothing() {
        start(personalInfoStatus = 1)
        // The designs are copied before clearing, because the other tests need them back.
        val designs = api.state.cardDesigns.toList()
        api.state.cardDesigns.clear()
        try {
            val address = Robolectric.buildActivity(OrderCardAddressActivity::class.java).setup().get()
            // Loading with no card designs shows an ErrorDialog among the screen's fragments.
            await("no error") { address.supportFragmentManager.fragments.firstOrNull { it is ErrorDialog } }
            address.type(R.id.addressInputView, "Main St 1")
            address.type(R.id.cityInputView, "Zagreb")
            address.type(R.id.postCodeInputView, "10000")
            address.type(R.id.countryInputView, "Croatia")
            tap(address.requireViewById(R.id.orderButton))
            // With no card to order, the tap opens no confirmation sheet.
            assertNull(address.supportFragmentManager.findFragmentByTag("orderCardFragmentTag"))
        } finally {
            // Runs even when an assertion fails, so the shared state gets its designs back.
            api.state.cardDesigns += designs
        }
    }

    @Test
    fun anEditedAddressIsKeptWhenTheScreenTurns() {
        start(personalInfoStatus = 1)
        val controller = Robolectric.buildActivity(OrderCardAddressActivity::class.java).setup()
        // Waits for the first load before typing, so a later load does not write over the text.
        await("no card to order") { controller.get().viewModel.deliveryInfoLiveData.value }
        controller.get().type(R.id.addressInputView, "Ilica 5")
        val turned = controller.recreate().get()
        // A reload, if one is started, ends before the field is read.
        await("still loading") { true.takeUnless { turned.viewModel.loadingState.value } }
        // The recreated screen must still hold the typed address.
        assertEquals("Ilica 5", turned.requireViewById<TextInputView>(R.id.addressInputView).text)
    }
}
