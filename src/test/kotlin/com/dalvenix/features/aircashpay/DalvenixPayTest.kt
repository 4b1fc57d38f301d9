/*
 * Drives the pay screen against the test API server by opening it with a code in the intent and
 * the camera turned off. A merchant user and pay codes are added on the server, the app pays or
 * redeems through the screen, and the success dialog is awaited by its tag. Wallet balances are
 * then checked on the server's users. A paid code read again must be refused, and a code above the
 * balance must offer a top-up instead of paying.
 */
package com.dalvenix.features.aircashpay

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.aircashpay.cards.PaymentSuccessfulView
import com.dalvenix.features.aircashpay.dialog.DalvenixPaySuccessDialog
import com.dalvenix.libraries.codescanning.CodeScanningActivity
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.FeeRule
import com.dalvenix.stubs.server.REWARD_CODE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A merchant's code read, paid and confirmed through the pay screen, and refused once paid; a reward code redeemed. */
@RunWith(RobolectricTestRunner::class)
class DalvenixPayTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The pay screen opened for a code handed to it, as Actions.openDalvenixPay opens it. */
    private fun payScreen(code: String): DalvenixPayActivity {
        // EXTRA_OPEN_CAMERA set to false makes the screen work from the passed code instead of
        // scanning.
        val intent = Intent("com.dalvenix.features.aircashpay.open")
            .putExtra(DalvenixPayActivity.EXTRA_DALVENIX_PAY_CODE, code)
            .putExtra(CodeScanningActivity.EXTRA_OPEN_CAMERA, false)
        return Robolectric.buildActivity(DalvenixPayActivity::class.java, intent).setup().get()
    }

    /**
     * Waits until the success dialog's fragment and its payment view both exist.
     */
    private fun successView(activity: DalvenixPayActivity) = await("success dialog") {
        (activity.supportFragmentManager.findFragmentByTag("DalvenixPaySuccessDialog") as? DalvenixPaySuccessDialog)
            ?.view?.findViewById<PaymentSuccessfulView>(R.id.paymentSuccessfulView)
    }

    @Test
    fun aCodeWithAnAmountIsPaidAndARewardIsReceived() {
        val user = SignedInApp.start(api, mapOf("EUR" to 50.0))
        val merchant = api.state.addUser("+385981112222", "4321", mapOf("EUR" to 30.0))
        // A fixed fee of 0.5 is charged to the payer only: 50 − 20 − 0.5 = 29.5 for the user, and
        // 30 + 20 = 50 for the merchant.
        api.state.services.payCodeFee = FeeRule(fixed = 0.5)
        val code = api.state.services.addPayCode(merchant, 20.0, description = "Coffee")

        val activity = payScreen(code.id)
        val card = activity.payCardView.binding.codeWithAmountView.binding
        // Waits until the code has loaded and the pay button is both shown and enabled.
        await("code shown") { card.payButton.takeIf { it.isShown && it.isEnabled } }
        assertEquals("Coffee", card.descriptionText.text.toString())
        card.payButton.performClick()

        val success = successView(activity)
        assertEquals(activity.getString(R.string.paymentSuccessfulView_payment_label_success_top), success.binding.labelPrimary.text.toString())
        assertEquals(29.5, user.wallets["EUR"]!!, 0.001)
        assertEquals(50.0, merchant.wallets["EUR"]!!, 0.001)
        success.binding.backToHomeButton.performClick()
        assertTrue(activity.isFinishing)
        // Read again, the paid code is refused.
        payScreen(code.id)
        assertEquals(activity.getString(R.string.dalvenix_pay_invalid_code),
            await("refusal") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() })

        // A reward code gives its amount to the reader once it is read.
        val reward = api.state.services.addPayCode(merchant, 5.0, type = REWARD_CODE)
        val rewardScreen = payScreen(reward.id)
        val rewardView = successView(rewardScreen)
        assertTrue(rewardView.binding.labelPrimary.text.contains("5"))
        // Redeeming the reward adds its 5 to the user: 29.5 + 5 = 34.5. The reward dialog shows no
        // new-payment button.
        assertEquals(34.5, user.wallets["EUR"]!!, 0.001)
        assertEquals(View.GONE, rewardView.binding.newPaymentButton.visibility)
    }

    @Test
    fun aCodeAboveTheBalanceOffersATopUpInsteadOfPaying() {
        SignedInApp.start(api, mapOf("EUR" to 5.0))
        val merchant = api.state.addUser("+385981113333", "4321", mapOf("EUR" to 0.0))
        val code = api.state.services.addPayCode(merchant, 20.0)

        val card = payScreen(code.id).payCardView.binding.codeWithAmountView.binding
        // With 5 EUR against a 20 EUR code, the warning that offers a top-up is shown and the pay
        // button is gone.
        await("top-up warning") { card.warningButton.takeIf { it.isShown } }
        assertEquals(View.GONE, card.payButton.visibility)
    }
}
