/*
 * Adds a Turkish payee through the partner's add-payee sheet and pays them, and checks that a bad
 * IBAN blocks saving. Before each test, a fresh user with 100 EUR, the partner and a fixed fee of
 * 1.0 are set on the server. payeeSheet then opens the partner screen and its payee sheet with a
 * name already typed. The valid test saves the payee, enters an amount and confirms the payment
 * sheet; the invalid test stops at the IBAN error.
 */
package com.dalvenix.features.services

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.turkeypayment.details.TurkeyPaymentAccountDetailsBottomSheet
import com.dalvenix.features.services.turkeypayment.list.TurkeyPaymentPartnerActivity
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.FeeRule
import com.dalvenix.stubs.server.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A Turkish payee added with a checked IBAN and paid. */
@RunWith(RobolectricTestRunner::class)
class TurkeyPaymentTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    /**
     * Set in start before each test and compared against the server's stored data and
     * transactions.
     */
    private lateinit var user: User

    @Before
    fun start() {
        user = PartnerScreen.start(api, mapOf("EUR" to 100.0))
        api.state.services.addPartner("tr1", "Pay to Turkey", "TurkeyPayment", group = "Transfers")
        api.state.partnerFees["tr1"] = FeeRule(fixed = 1.0)
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The partner screen with its add-payee sheet open and a name typed. */
    private fun payeeSheet(): Pair<TurkeyPaymentPartnerActivity, View> {
        // The partner screen gets its service through the extra_service extra, which is filled
        // from the app's own use case.
        val activity = Robolectric.buildActivity(TurkeyPaymentPartnerActivity::class.java, Intent().putExtra("extra_service", PartnerScreen.service("tr1"))).setup().get()
        // The wallet status must be loaded before the confirm button opens the payee sheet.
        await("no wallet") { activity.viewModel.uiState.value.walletStatus }
        // With no payee yet, confirmButton opens the add-payee sheet; it is tapped only once it is
        // shown and enabled.
        tap(await("no add button") { activity.binding.confirmButton.takeIf { it.isShown && it.isEnabled } })
        val sheet = await("no payee sheet") { activity.supportFragmentManager.fragments.firstOrNull { it is TurkeyPaymentAccountDetailsBottomSheet }?.view }
        sheet.requireViewById<TextInputView>(R.id.nameInput).text = "Ali Yilmaz"
        return activity to sheet
    }

    @Test
    fun aPayeeWithACheckedIbanIsPaid() {
        val (activity, sheet) = payeeSheet()
        // Typed in lowercase with spaces; the sheet is expected to accept it as is.
        sheet.requireViewById<TextInputView>(R.id.ibanInput).text = "tr33 0006 1005 1978 6457 8413 26"
        tap(await("IBAN not accepted") { sheet.requireViewById<View>(R.id.confirmButton).takeIf { it.isEnabled } })
        // Saved payee data is keyed by the pair of user and partner id, and must contain the typed
        // name.
        await("not saved") { api.state.services.additionalInfo[user to "tr1"]?.takeIf { "Ali Yilmaz" in it } }
        await("payee not shown") { activity.viewModel.uiState.value.accounts.singleOrNull() }

        activity.binding.amountInput.requireViewById<EditText>(R.id.amountField).setText("50")
        // Waits until the view model has parsed the typed amount.
        await("amount not taken") { activity.viewModel.uiState.value.takeIf { it.amount == 50.0 } }
        tap(activity.binding.confirmButton)
        // The confirmation sheet is found by its tag and cast to DialogFragment to reach its view.
        val confirmation = await("no confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet") } as DialogFragment
        tap(await("confirmation not shown") { confirmation.view }.requireViewById<View>(R.id.confirmButton))
        await("no success") { activity.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
        // 100 minus 50 minus the 1.0 fee gives 49.0, within 0.001.
        assertEquals(49.0, user.wallets.getValue("EUR"), 0.001)
        // Filters by user because transactions are read from the shared server state.
        assertEquals("Pay to Turkey", api.state.transactions.last { it.user == user }.description)
    }

    @Test
    fun anInvalidIbanIsMarkedAndCannotBeSaved() {
        val (_, sheet) = payeeSheet()
        val iban = sheet.requireViewById<TextInputView>(R.id.ibanInput)
        // Same characters as the accepted IBAN except the last digit, in capitals and without
        // spaces.
        iban.text = "TR330006100519786457841327"
        // The field's error appearing shows that the check ran.
        await("no IBAN error") { iban.error }
        assertFalse(sheet.requireViewById<View>(R.id.confirmButton).isEnabled)
        // Nothing must be stored for this user and partner.
        assertNull(api.state.services.additionalInfo[user to "tr1"])
    }
}
