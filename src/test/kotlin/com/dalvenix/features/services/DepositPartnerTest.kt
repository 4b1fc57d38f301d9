/*
 * Drives the deposit partner screen under Robolectric against the API server rule. Each case signs
 * a user in with a 50 EUR wallet and registers a "Deposit" partner with limits of 5 to 30. It then
 * opens the screen and waits until the wallet status has loaded. One case deposits an amount and
 * checks the wallet and the server's last transaction. The other types amounts around the limits
 * and checks the input's error and the button. The server rule is shared by the class, and the
 * signed-in app is stopped after each case.
 */
package com.dalvenix.features.services

import android.widget.TextView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.services.PartnerScreen.confirmPayment
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.PartnerScreen.type
import com.dalvenix.features.services.deposit.DepositPartnerActivity
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A plain deposit to a partner takes the typed amount from the wallet; the partner's limits are checked as typed. */
@RunWith(RobolectricTestRunner::class)
class DepositPartnerTest {
    companion object {
        /**
         * One server for the whole class, so the partner state each case adds stays on it for
         * later cases.
         */
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun open(): DepositPartnerActivity {
        // The partner is added before the activity is built, so the screen loads it with its 5 to
        // 30 limits.
        api.state.services.addPartner("deposit1", "Savings Box", "Deposit").apply { minAmount = 5.0; maxAmount = 30.0 }
        val activity = Robolectric.buildActivity(DepositPartnerActivity::class.java, PartnerScreen.intent("deposit1")).setup().get()
        // The screen is not used until the view model reports a wallet status, since the button
        // and balance checks depend on it.
        await("no wallet status") { activity.viewModel.uiState.value.walletStatus }
        return activity
    }

    @Test
    fun aDepositTakesTheAmountFromTheWallet() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 50.0))
        val activity = open()
        // The amount is typed into the amount field inside the money input, as a user would.
        activity.requireViewById<MoneyInputView>(R.id.moneyInputView).type(R.id.amountField, "20")
        val deposit = activity.requireViewById<TextView>(R.id.depositButton)
        // The deposit button only enables once the typed amount passes the checks, so it is waited
        // for before the tap.
        tap(await("deposit not enabled") { deposit.takeIf { it.isEnabled } })
        activity.confirmPayment()
        await("no success dialog") { activity.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
        // Worked: 50 in the wallet less the 20 deposited leaves 30; no fee is set, so the
        // comparison is exact.
        assertEquals(30.0, user.wallets.getValue("EUR"), 0.0)
        // The server records the deposit under the partner's name.
        assertEquals("Savings Box", api.state.transactions.last().description)
    }

    @Test
    fun anAmountUnderThePartnersMinimumOrOverItsMaximumCannotBeDeposited() {
        PartnerScreen.start(api, mapOf("EUR" to 50.0))
        val activity = open()
        val input = activity.requireViewById<MoneyInputView>(R.id.moneyInputView)
        val deposit = activity.requireViewById<TextView>(R.id.depositButton)
        // Within the balance, over the partner's maximum.
        input.type(R.id.amountField, "40")
        // Worked: 40 is under the 50 in the wallet but over the maximum of 30, so only the
        // partner's limit can raise this error.
        await("no maximum error") { input.takeIf { it.hasError } }
        assertFalse(deposit.isEnabled)
        // 30 equals the maximum, so the limit is inclusive and the error must clear.
        input.type(R.id.amountField, "30")
        await("error kept") { input.takeIf { !it.hasError } }
        // 3 is under the minimum of 5.
        input.type(R.id.amountField, "3")
        await("no minimum error") { input.takeIf { it.hasError } }
        assertFalse(deposit.isEnabled)
    }
}
