/*
 * Runs Robolectric tests of the payment-card screens against the test API server. Each test signs
 * in a user with 50 EUR, adds a card on the server when it needs one, and opens the list screen by
 * its action. Sheets, panels and started screens are reached through helpers that poll with await.
 * Every action is checked both on the server's card (connected, status, pin, name, limits, wallet
 * token) and in the views. Screens launched from a tap are built from the intent the shadow
 * activity records, so settings, limits and the PIN change run as separate activities.
 */
package com.dalvenix.features.aircashcards

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.aircashcards.activation.ActivateCardSuccessDialog
import com.dalvenix.features.aircashcards.googlewallet.success.AddCardToGoogleWalletSuccessActivity
import com.dalvenix.features.aircashcards.limit.CardLimitsActivity
import com.dalvenix.features.aircashcards.list.DalvenixCard
import com.dalvenix.features.aircashcards.list.DalvenixCardsActivity
import com.dalvenix.features.aircashcards.settings.DalvenixCardSettingsActivity
import com.dalvenix.libraries.cardactions.pin.ChangeCardPinActivity
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView
import com.dalvenix.libraries.core.views.ActiveCardSwitch
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.CARD_ACTIVE
import com.dalvenix.stubs.server.CARD_DENIAL
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.addPaymentCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.dalvenix.dalvenix.await

/** The wallet's payment cards listed, activated by code, locked, their PIN shown and changed, renamed, a limit set, added to Google Wallet. */
@RunWith(RobolectricTestRunner::class)
class DalvenixCardsTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun start(): User = SignedInApp.start(api, mapOf("EUR" to 50.0))

    /**
     * The card is marked connected and active, the state the list shows as an active card.
     */
    private fun activeCard(user: User, name: String = "Dalvenix card") =
        api.state.addPaymentCard(user, name = name).apply { connected = true; status = CARD_ACTIVE }

    private fun open(): DalvenixCardsActivity =
        Robolectric.buildActivity(DalvenixCardsActivity::class.java, Intent("com.dalvenix.features.aircashcards.open")).setup().get()

    /** The panel under the shown card, once it holds [id]. */
    private fun DalvenixCardsActivity.panel(id: Int) = await("no panel view") { binding.cardDetails.findViewById<View>(id) }

    /**
     * The test waits until a fragment with the tag exists and has its view created. The cast makes
     * a fragment with that tag that is not a DialogFragment fail rather than be skipped.
     */
    private fun FragmentActivity.sheet(tag: String) =
        await("no $tag") { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.takeIf { it.view != null } }

    /**
     * A depth-first search that returns the view itself if it is an EditText, otherwise the first
     * EditText among its descendants, or null. This lets ids of wrapper inputs be typed into.
     */
    private fun View.editText(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() }
    }

    /**
     * Fails if the id is missing or holds no EditText.
     */
    private fun View.type(id: Int, text: String) = requireViewById<View>(id).editText()!!.setText(text)

    @Test
    fun myCardsAreListedWithTheOfferOfAnother() {
        val user = start()
        activeCard(user, "Travel")
        val activity = open()
        // Two entries are expected: the user's active card, then a NewCard offer.
        val cards = await("no cards") { activity.adapter.currentList.takeIf { it.size == 2 } }
        assertTrue(cards[0] is DalvenixCard.ActiveCard)
        assertTrue(cards[1] is DalvenixCard.NewCard)
        await("name not shown") { activity.binding.nameLabel.text.toString().takeIf { it == "Travel" } }
        assertTrue(activity.panel(R.id.lockCardButton).isShown)
    }

    @Test
    fun aCardIsActivatedByItsNineCharacterCode() {
        val user = start()
        // A card bought at a shop, nobody's yet.
        val card = api.state.addPaymentCard()
        val activity = open()
        tap(activity.panel(R.id.cardDeliveryButton))
        val sheet = activity.sheet("ActivateCardBottomSheet").requireView()
        // The terms the box accepts name the privacy policy as a link.
        val terms = sheet.requireViewById<CheckBoxView>(R.id.acceptTermsCheckbox).text as Spanned
        val link = terms.getSpans(0, terms.length, ClickableSpan::class.java).single()
        assertEquals(activity.getString(R.string.common_accept_terms_privacy_policy), terms.substring(terms.getSpanStart(link), terms.getSpanEnd(link)))
        tap(sheet.requireViewById(R.id.manualScanButton))
        val confirm = sheet.requireViewById<View>(R.id.codeConfirmButton)
        // One character short, the code keeps the button disabled after the looper runs
        // validation. The full code in lower case is then accepted, so case does not matter.
        sheet.type(R.id.codeInput, card.activationCode.drop(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(confirm.isEnabled)
        sheet.type(R.id.codeInput, card.activationCode.lowercase())
        await("code not accepted") { confirm.takeIf { it.isEnabled } }
        tap(confirm)
        // The success dialog lives in the activation sheet's child fragment manager, not the
        // activity's.
        val success = await("no success") {
            activity.sheet("ActivateCardBottomSheet").childFragmentManager.fragments.firstOrNull { it is ActivateCardSuccessDialog }?.view
        }
        assertTrue(card.connected)
        assertEquals(user, card.user)
        tap(success.requireViewById(R.id.confirmBtn))
        // After the success dialog is confirmed, the list's first entry becomes the newly active
        // card.
        await("the card not listed") { activity.adapter.currentList.firstOrNull() as? DalvenixCard.ActiveCard }
    }

    @Test
    fun aCardIsLockedUnlockedAndItsPinShownAndChanged() {
        val card = activeCard(start())
        val activity = open()
        tap(activity.panel(R.id.lockCardButton))
        // The sheet has its own view with the same lockCardButton id as the panel's, and looking
        // it up in the sheet's view finds that one.
        tap(activity.sheet("LockCardFragment").requireView().requireViewById(R.id.lockCardButton))
        await("not locked") { card.takeIf { it.status == CARD_DENIAL } }
        // The panel is drawn anew for the locked card, its switch on.
        tap(await("lock not shown") { activity.binding.cardDetails.findViewById<ActiveCardSwitch>(R.id.lockCardButton)?.takeIf { it.checked } })
        await("not unlocked") { card.takeIf { it.status == CARD_ACTIVE } }

        tap(activity.panel(R.id.changePinButton))
        val pinSheet = activity.sheet("PinCardFragment").requireView()
        assertEquals(card.pin, pinSheet.requireViewById<TextView>(R.id.pinText).text.toString())
        tap(pinSheet.requireViewById(R.id.changePinButton))
        // The PIN change screen is launched for a result, and its recorded intent builds
        // ChangeCardPinActivity.
        val change = await("no PIN change") { shadowOf(activity).nextStartedActivityForResult }
        val pinScreen = Robolectric.buildActivity(ChangeCardPinActivity::class.java, change.intent).setup().get()
        // Entered again differently: nothing is sent, and the screen asks anew.
        val pin = card.pin
        "43211234".forEach { digit -> pinScreen.key(digit).performClick() }
        await("no mismatch shown") { pinScreen.pinErrorLabelView.takeIf { it.isShown && it.text.toString() == pinScreen.getString(com.dalvenix.libraries.cardactions.R.string.pins_do_not_match) } }
        assertEquals(pin, card.pin)
        "43214321".forEach { digit -> pinScreen.key(digit).performClick() }
        await("PIN not changed") { card.takeIf { it.pin == "4321" } }
    }

    private fun ChangeCardPinActivity.key(digit: Char): View {
        // Finds the keyboard key by its text, depth first, and the !! fails if no key shows that
        // digit.
        fun View.find(): View? = if (this is TextView && text.toString() == "$digit") this
            else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }
        return binding.pinKeyboard.root.find()!!
    }

    /** The shown card's settings screen, as its button opens it. */
    private fun openSettings(): DalvenixCardSettingsActivity = settingsController().get()

    /**
     * The controller is returned rather than the activity, so a test can recreate the settings
     * screen.
     */
    private fun settingsController(): ActivityController<DalvenixCardSettingsActivity> {
        val activity = open()
        tap(activity.panel(R.id.cardSettingsButton))
        return Robolectric.buildActivity(DalvenixCardSettingsActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup()
    }

    @Test
    fun aCardIsRenamed() {
        val card = activeCard(start(), "Travel")
        val controller = settingsController()
        val settings = controller.get()
        tap(settings.requireViewById(R.id.nameButton))
        val nameSheet = await("no name sheet") { settings.supportFragmentManager.fragments.firstOrNull { it is DialogFragment }?.view }
        nameSheet.type(R.id.nameInput, "Groceries")
        tap(nameSheet.requireViewById(R.id.confirmButton))
        await("not renamed") { card.takeIf { it.name == "Groceries" } }
        await("name not shown") { settings.requireViewById<TextView>(R.id.textViewCardName).takeIf { it.text.toString() == "Groceries" } }
        // A turned screen keeps the new name.
        val turned = controller.recreate().get()
        await("name lost on a turn") { turned.requireViewById<TextView>(R.id.textViewCardName).takeIf { it.text.toString() == "Groceries" } }
    }

    @Test
    fun aDailyLimitIsSetWithinTheHighest() {
        val card = activeCard(start())
        val settings = openSettings()
        tap(settings.requireViewById(R.id.limitsButton))
        val limits = Robolectric.buildActivity(CardLimitsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The screen waits for three daily limit rows and then taps the first, the ATM limit.
        val daily = await("no limits") { limits.requireViewById<ViewGroup>(R.id.dailyContainer).takeIf { it.childCount == 3 } }
        tap(daily.getChildAt(0))
        val sheet = limits.sheet("UpdateCardLimitBottomSheet").requireView()
        val update = sheet.requireViewById<View>(R.id.updateLimitButton)
        // The ATM's highest daily limit is 1000.
        sheet.type(R.id.limitInputView, "1200")
        // 1200 is over the highest daily ATM limit of 1000, so the button is disabled, while 300
        // enables it.
        await("over the highest accepted") { update.takeIf { !it.isEnabled } }
        sheet.type(R.id.limitInputView, "300")
        await("not enabled") { update.takeIf { it.isEnabled } }
        tap(update)
        await("limit not set") { card.takeIf { it.limits.getValue("atm")[0] == 300.0 } }
        // The second ATM value stays 2000, so only the first one changed.
        assertEquals(2000.0, card.limits.getValue("atm")[1], 0.0)
    }

    @Test
    fun aCardIsAddedToGoogleWallet() {
        val card = activeCard(start())
        val activity = open()
        await("no Google Pay button") { activity.binding.googlePayButtonFrame.takeIf { it.isShown } }
        // The screen applies each state of the cards a quarter of a second after it (on the coroutines' clock, not the
        // looper's): the tap waits for the first, empty state to pass, or it would clear the card the wallet's answer is for.
        Thread.sleep(1000)
        await("no Google Pay button") { activity.binding.googlePayButtonFrame.takeIf { it.isShown } }
        tap(activity.binding.googlePayButton.root)
        val success = await("no success screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(AddCardToGoogleWalletSuccessActivity::class.java.name, success.component!!.className)
        // The server's card records the wallet token, and the success screen closes on confirm.
        assertTrue(card.googlePayToken)
        val screen = Robolectric.buildActivity(AddCardToGoogleWalletSuccessActivity::class.java, success).setup().get()
        tap(screen.requireViewById(R.id.confirmButton))
        await("not closed") { screen.takeIf { it.isFinishing } }
    }
}
