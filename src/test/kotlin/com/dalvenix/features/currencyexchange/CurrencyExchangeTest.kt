/*
 * Robolectric tests of the currency exchange screen. A user with several wallets is signed in, and
 * the screen opens with the target currency as an extra. Amounts are typed into the from input,
 * while the to input, the errors and the exchange button follow. The successful test confirms
 * through the bottom sheet and checks both wallets on the server.
 */
package com.dalvenix.features.currencyexchange

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.libraries.core.views.SuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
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

/** Money exchanged between the user's own currency wallets, and the limits the screen keeps. */
@RunWith(RobolectricTestRunner::class)
class CurrencyExchangeTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Waits until the view model has a UI state, so the wallets are loaded before any input.
     */
    private fun open(currencyTo: String?): CurrencyExchangeActivity {
        val intent = Intent("com.dalvenix.features.currencyexchange.open")
            .putExtra("com.dalvenix.features.currencyexchange.extra.currencyto", currencyTo)
        val activity = Robolectric.buildActivity(CurrencyExchangeActivity::class.java, intent).setup().get()
        await("no wallets loaded") { activity.viewModel.uiState.value }
        return activity
    }

    private fun CurrencyExchangeActivity.input(id: Int) = requireViewById<CurrencyExchangeInputView>(id)

    @Test
    fun euroSoldForDollarsMovesBothBalances() {
        val user = SignedInApp.start(api, mapOf("EUR" to 100.0, "USD" to 10.0))
        val activity = open("USD")
        activity.input(R.id.fromAmount).requireViewById<EditText>(R.id.amountInput).setText("46")
        // 46 EUR at 1 EUR = 1/0.92 USD.
        await("no dollar amount") { activity.input(R.id.toInput).amount?.takeIf { it == 50.0 } }
        val exchange = activity.requireViewById<TextView>(R.id.exchangeButton)
        assertTrue(exchange.isEnabled)

        tap(exchange)
        // The confirmation is a bottom sheet found by its tag; its view exists only once it shows.
        val sheet = await("no confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet") as DialogFragment? }
        tap(await("confirmation not shown") { sheet.view }.requireViewById<TextView>(R.id.confirmButton))
        val success = await("no success dialog") {
            activity.supportFragmentManager.fragments.firstOrNull { it is SuccessDialog }?.view
        }
        // 100 EUR less 46 leaves 54, and 10 USD plus the 50 bought makes 60; the delta of 0.0
        // demands exact values.
        assertEquals(54.0, user.wallets["EUR"]!!, 0.0)
        assertEquals(60.0, user.wallets["USD"]!!, 0.0)
        tap(success.requireViewById<TextView>(R.id.proceedButton))
        // The success dialog's proceed button ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAmountAboveTheBalanceIsAnErrorUntilTheMaximumIsTapped() {
        SignedInApp.start(api, mapOf("EUR" to 20.0, "CHF" to 0.0))
        val activity = open("CHF")
        val from = activity.input(R.id.fromAmount)
        val to = activity.input(R.id.toInput)
        // The most the whole balance buys is offered on the to side: 20 EUR = 19.05 CHF.
        assertEquals(19.05, activity.viewModel.uiState.value!!.maxToAmount!!.amount, 0.0)
        from.requireViewById<EditText>(R.id.amountInput).setText("30")
        // 30 EUR is above the 20 EUR balance, so both inputs show an error.
        await("no error") { to.takeIf { it.hasError && from.hasError } }
        assertFalse(activity.requireViewById<TextView>(R.id.exchangeButton).isEnabled)

        // The to input's message text offers the maximum, and tapping it fills both sides.
        tap(to.requireViewById<TextView>(R.id.messageText))
        // The from side gets the whole 20 EUR balance and the to side the 19.05 CHF it buys, with
        // the error gone.
        await("the maximum not filled in") { from.takeIf { it.amount == 20.0 && to.amount == 19.05 && !it.hasError } }
        assertTrue(activity.requireViewById<TextView>(R.id.exchangeButton).isEnabled)
    }
}
