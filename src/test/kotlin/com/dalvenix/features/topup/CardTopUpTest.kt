/*
 * Pays a top-up with a bank card saved on the server. The amount is typed on the card fragment, a
 * CVV sheet asks for the code, and the payment confirmation sheet completes it. The wallet and the
 * last recorded transaction are then checked on the server state.
 */
package com.dalvenix.features.topup

import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.topup.card.CardFragment
import com.dalvenix.libraries.core.databinding.BottomSheetConfirmPaymentBinding
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.CreditCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A top-up by the saved bank card, with the CVV the card asks for. */
@RunWith(RobolectricTestRunner::class)
class CardTopUpTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun theSavedCardTopsUpWithItsCvv() {
        TopUpScreen.offer(api, 11)
        // With the default balance of 0 EUR, the final 25 is the top-up alone.
        val user = TopUpScreen.start(api)
        // Marked default and added to the server's cards for this user before the screen opens, so
        // the fragment finds it when it loads.
        val card = CreditCard("card-1", user, "4111111111111111").also { it.isDefault = true; api.state.creditCards += it }
        val (activity, fragment) = TopUpScreen.open(CardFragment::class.java)
        TopUpScreen.pay(activity, fragment, "25")

        // The CVV sheet lives in the fragment's child fragment manager, while the payment
        // confirmation below is on the activity's.
        val cvv = await("no CVV asked") { fragment.childFragmentManager.findFragmentByTag("CvvBottomSheetFragment")?.view }
        cvv.requireViewById<TextInputView>(R.id.cvvInput).text = "123"
        // Lets the confirm button pick up the typed CVV before it is tapped.
        TopUpScreen.idle()
        tap(cvv.requireViewById(R.id.confirmButton))

        val pay = await("no confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet")?.view }
        tap(BottomSheetConfirmPaymentBinding.bind(pay).confirmButton)
        await("not topped up") { user.wallets.getValue("EUR").takeIf { it == 25.0 } }
        // The last transaction must name this card, not just any funding.
        assertEquals(card.id, api.state.transactions.last().cardId)
    }
}
