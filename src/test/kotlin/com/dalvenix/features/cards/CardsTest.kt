/*
 * Robolectric tests that drive the cards list, card settings and card top-up screens against the
 * server state of ApiServerRule. They seed saved cards straight into api.state.creditCards, then
 * check both what the screens hand back and what the state holds afterwards. Each test signs a
 * user in through SignedInApp.start, and the @After method signs out. The class rule keeps one
 * server state for every test of the class, so cards belong to the test's own user and lookups
 * filter by that user. Screens are built with Robolectric.buildActivity, driven through tap, and
 * their asynchronous loading is waited out with await.
 */
package com.dalvenix.features.cards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.cards.settings.CardSettingsActivity
import com.dalvenix.features.cards.topup.CardTopUpActivity
import com.dalvenix.libraries.actions.CardTopUpParameters
import com.dalvenix.libraries.core.models.CreditCard
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.CREDIT_CARD_BLOCKED
import com.dalvenix.stubs.server.User
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalvenix.stubs.server.CreditCard as SavedCard

/** The saved credit cards listed and picked, a new card added by its first top-up, renamed, made primary, deleted. */
@RunWith(RobolectricTestRunner::class)
class CardsTest {
    /**
     * One server for all tests of the class: as a JUnit class rule it starts once, and its state
     * carries over from test to test.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Signs in a fresh user holding one EUR wallet at 0.0.
     */
    private fun start(): User = SignedInApp.start(api, mapOf("EUR" to 0.0))

    /**
     * Registers a saved card under a random id for [user], so the server lists it, and returns it
     * so the caller can still change fields such as isDefault or status; [name] stays null unless
     * given.
     */
    private fun card(user: User, pan: String, name: String? = null) =
        SavedCard(UUID.randomUUID().toString(), user, pan, name).also { api.state.creditCards += it }

    /** The list opened to pick a card, with a primary card and the other one, shown in its last row. */
    private fun selectionOfTwoCards(): Triple<CardsListActivity, SavedCard, com.dalvenix.features.cards.adapter.CardPaymentView> {
        val user = start()
        card(user, "4111111111111111", "Travel").isDefault = true
        val other = card(user, "5500000000000004")
        // The selection extra turns the list into a picker that finishes with the chosen card's
        // id, as the first two tests check.
        val intent = Intent(Intent.ACTION_VIEW).putExtra("com.dalvenix.features.cards.extra.isselectionenabled", true)
        val activity = Robolectric.buildActivity(CardsListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.cardsList)!!
        // Two cards give four adapter items, so the wait is for that exact count rather than for
        // any non-empty list.
        await("no cards shown") { list.adapter?.itemCount?.takeIf { it == 4 } }
        // A RecyclerView creates view holders only once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView as com.dalvenix.features.cards.adapter.CardPaymentView
        return Triple(activity, other, row)
    }

    @Test
    fun savedCardsAreListedPrimaryFirstAndTheTappedOneIsPicked() {
        val (activity, other, row) = selectionOfTwoCards()
        // The row shows the other card's number masked down to its last four digits:
        // 5500000000000004 gives 0004.
        assertEquals("**** **** **** 0004", row.binding.subtitleText.text.toString())
        tap(row.binding.root)
        // The picker's result code is 60 in both selection tests, whether the card is tapped or
        // handed on by back.
        assertEquals(60, shadowOf(activity).resultCode)
        assertEquals(other.id, shadowOf(activity).resultIntent.getStringExtra("com.dalvenix.features.cards.extra.selectedcardid"))
    }

    @Test
    fun aCardMadePrimaryInItsSettingsIsPickedOnBack() {
        val (activity, other, row) = selectionOfTwoCards()
        tap(row.binding.editButton)
        // The settings screen is started for a result; Robolectric only records the start, so its
        // intent is taken here and built as a real activity below.
        val opened = shadowOf(activity).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(CardSettingsActivity::class.java, Intent(opened.intent)).setup().get()
        // The primary row wraps the shared core checkbox, and the tap must reach that inner view.
        tap(settings.findViewById<View>(R.id.primaryCheckBox)!!.findViewById<View>(com.dalvenix.libraries.core.R.id.checkBox)!!)
        await("not made primary") { shadowOf(settings).resultCode.takeIf { it == 10 } }
        // Delivers the settings screen's code and intent to the list as if the settings screen had
        // finished, which makes the list load its cards again.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)

        // The reloaded list shows the other card first; back hands it on as the pick.
        await("not reloaded") { activity.viewModel.otherCardType }
        activity.onBackPressed()
        assertEquals(60, shadowOf(activity).resultCode)
        assertEquals(other.id, shadowOf(activity).resultIntent.getStringExtra("com.dalvenix.features.cards.extra.selectedcardid"))
    }

    @Test
    fun aBlockedCardOpensCardVerification() {
        val user = start()
        card(user, "4111111111111111").status = CREDIT_CARD_BLOCKED
        val activity = Robolectric.buildActivity(CardsListActivity::class.java).setup().get()
        // The list starts verification by itself on finding a blocked card, with no tap.
        val next = await("verification not opened") { shadowOf(activity).nextStartedActivity }
        assertEquals("com.dalvenix.features.cardverification.open", next.action)
        assertEquals("VISA-1111", next.getStringExtra("com.dalvenix.features.cardverification.extra.blockedcardname"))
    }

    @Test
    fun aNewCardIsAddedByItsFirstTopUp() {
        val user = start()
        val list = Robolectric.buildActivity(CardsListActivity::class.java).setup().get()
        val addButton = list.findViewById<View>(R.id.addNewCard)!!.findViewById<View>(R.id.addNewCardButton)!!
        await("no amount suggested") { list.viewModel.balance.value }
        tap(addButton)
        val payment = await("no payment page") { shadowOf(list).nextStartedActivityForResult }
        val parameters = payment.intent.getParcelableExtra<CardTopUpParameters>("com.dalvenix.features.cards.topup.extra")!!
        assertTrue(parameters.url.contains("cards/pay"))

        val page = Robolectric.buildActivity(CardTopUpActivity::class.java, payment.intent).setup().get()
        // The page's form sends the card number to the callback, which the activity takes over and fetches itself.
        val callback = parameters.url.replace("cards/pay?", "api/WalletCreditCardTransaction/Callback?") + "&pan=4111111111111111"
        // A true answer means the client handles the URL itself and the WebView does not load it.
        assertTrue(page.createWebViewClient().shouldOverrideUrlLoading(WebView(page), callback))
        await("top-up not finished") { page.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The wallet started at 0.0, so 10.0 is what the top-up added.
        assertEquals(10.0, user.wallets["EUR"]!!, 0.001)
        // The filter keeps only this test's user, since the state also holds cards from earlier
        // tests; exactly one card is saved, the one just paid with.
        assertEquals(listOf("**** **** **** 1111"), api.state.creditCards.filter { it.user == user }.map { it.mask })
    }

    @Test
    fun aCardIsRenamedMadePrimaryAndDeleted() {
        val user = start()
        val saved = card(user, "4111111111111111")
        val creditCard = CreditCard(saved.id, null, saved.mask, "Visa", R.drawable.ic_card_visa, false)
        val intent = Intent(Intent.ACTION_VIEW).putExtra("com.dalvenix.features.cards.settings.extra.creditcard", creditCard)
        val activity = Robolectric.buildActivity(CardSettingsActivity::class.java, intent).setup().get()

        // The name as the change-name sheet hands it on (CardNameResultListener).
        activity.viewModel.onCardNameChanged(saved.id, "Groceries")
        await("not renamed") { saved.name }
        assertEquals("Groceries", saved.name)
        // The stand-in stores the name before it answers; the screen records its result once the answer arrives.
        await("no result recorded") { shadowOf(activity).resultCode.takeIf { it != Activity.RESULT_CANCELED } }
        // After a rename the settings screen's result code is 11.
        assertEquals(11, shadowOf(activity).resultCode)

        tap(activity.findViewById<View>(R.id.primaryCheckBox)!!.findViewById<View>(com.dalvenix.libraries.core.R.id.checkBox)!!)
        await("not made primary") { saved.isDefault.takeIf { it } }

        // The delete is confirmed through the view model directly, without the confirmation step
        // on screen.
        activity.viewModel.onCardDeleteConfirmed(saved.id)
        // The stand-in changes its lists while it answers, under its state's lock.
        await("not deleted") { synchronized(api.state) { api.state.creditCards.none { it.id == saved.id } }.takeIf { it } }
    }
}
