/*
 * Drives the ENC partner screen, its account sheet and its account settings under Robolectric
 * against the API server rule. Before each case a user gets a 20 EUR wallet and the partner gets a
 * fixed fee of 0.5. The server also gets one ENC account, "ENC12345", with a balance of 3 and a
 * minimum transaction of 5. Cases either add the account through the sheet or preset it in the
 * user's saved partner info as JSON, then open the screen and wait for the wallet and the
 * account's checked balance. From there they top up, probe the amount checks, open the settings
 * list, or remove one of three accounts and check which stays selected.
 */
package com.dalvenix.features.services

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.PartnerScreen.longTap
import com.dalvenix.features.services.enc.details.EncAccountDetailsBottomSheet
import com.dalvenix.features.services.enc.list.EncPartnerActivity
import com.dalvenix.features.services.enc.list.EncSuccessDialog
import com.dalvenix.features.services.enc.settings.EncAccountSettingsActivity
import com.dalvenix.libraries.core.views.ConfirmDialog
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.EncAccount
import com.dalvenix.stubs.server.FeeRule
import com.dalvenix.stubs.server.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An ENC account added on the partner screen and topped up, and the amounts its balance check allows. */
@RunWith(RobolectricTestRunner::class)
class EncPartnerTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var user: User
    /**
     * The same instance is put on the server, so its balance here shows the server's top-ups.
     */
    private val account = EncAccount(balance = 3.0, minTransactionAmount = 5.0)

    @Before
    fun start() {
        // Worked amounts below use this 20 EUR wallet.
        user = PartnerScreen.start(api, mapOf("EUR" to 20.0))
        api.state.services.addPartner("enc1", "Motorway ENC", "Enc", group = "Travel")
        api.state.services.encAccounts["ENC12345"] = account
        // A fixed fee of 0.5 on every payment to this partner, taken from the wallet on top of the
        // amount.
        api.state.partnerFees["enc1"] = FeeRule(fixed = 0.5)
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun open(): EncPartnerActivity {
        // The service is passed as the "extra_service" extra, built for the partner id added in
        // start.
        val activity = Robolectric.buildActivity(EncPartnerActivity::class.java, Intent().putExtra("extra_service", PartnerScreen.service("enc1"))).setup().get()
        await("no wallet") { activity.viewModel.uiState.value.walletStatus }
        return activity
    }

    /**
     * Types an amount into the amount field inside the screen's amount input.
     */
    private fun EncPartnerActivity.type(amount: String) = binding.amountInput.requireViewById<EditText>(R.id.amountField).setText(amount)

    @Test
    fun anAddedAccountIsToppedUp() {
        val activity = open()
        // With no account saved yet, the price view acts as the add button and opens the account
        // sheet.
        tap(await("no add button") { activity.binding.priceViewAmount.takeIf { it.isShown } })
        val sheet = await("no account sheet") { activity.supportFragmentManager.fragments.firstOrNull { it is EncAccountDetailsBottomSheet }?.view }
        sheet.requireViewById<TextInputView>(R.id.nameEditText).text = "Car"
        sheet.requireViewById<TextInputView>(R.id.codeEditText).text = "ENC12345"
        sheet.requireViewById<TextInputView>(R.id.invoiceEmailEditText).text = "me@example.com"
        tap(sheet.requireViewById<View>(R.id.confirmButton))
        // The sheet saves the account into the user's info for this partner on the server, keyed
        // by user and partner id; the case waits until the code is in it.
        await("not saved") { api.state.services.additionalInfo[user to "enc1"]?.takeIf { "ENC12345" in it } }
        // Paying is only tried after the single account's balance has come back from the server.
        await("no balance checked") { activity.viewModel.uiState.value.accounts.singleOrNull()?.balance }

        activity.type("10")
        // The same price view becomes the pay button once an account and a valid amount are in.
        tap(await("pay not enabled") { activity.binding.priceViewAmount.takeIf { it.isEnabled } })
        // The confirmation is found by its fragment tag and confirmed through its own button.
        val confirmation = await("no confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet") } as DialogFragment
        tap(await("confirmation not shown") { confirmation.view }.requireViewById<View>(R.id.confirmButton))
        await("no success") { activity.supportFragmentManager.fragments.firstOrNull { it is EncSuccessDialog } }
        // Worked: 20 less the 10 paid and the 0.5 fee leaves 9.5.
        assertEquals(9.5, user.wallets.getValue("EUR"), 0.001)
        // The account's balance of 3 gains the 10 paid, making 13.
        assertEquals(13.0, account.balance, 0.001)
    }

    @Test
    fun amountsUnderTheAccountsMinimumOrOverTheBalanceCannotBePaid() {
        // The account is preset as saved info, so the screen lists it without the sheet.
        api.state.services.additionalInfo[user to "enc1"] = """[{"name":"Car","Enc":"ENC12345","InvoiceEmail":"me@example.com"}]"""
        val activity = open()
        await("no balance checked") { activity.viewModel.uiState.value.accounts.singleOrNull()?.balance }
        val pay = activity.binding.priceViewAmount
        activity.type("3")
        // 3 is under the account's minimum transaction of 5.
        await("no minimum error") { activity.binding.amountInput.takeIf { it.hasError } }
        assertFalse(pay.isEnabled)
        activity.type("25")
        // 25 is over the 20 in the wallet.
        await("no balance error") { activity.binding.amountInput.takeIf { it.hasError } }
        assertFalse(pay.isEnabled)
        // 5 equals the minimum and is within the wallet, so the error clears and Pay enables.
        activity.type("5")
        await("error kept") { activity.binding.amountInput.takeIf { !it.hasError } }
        assertTrue(pay.isEnabled)
    }

    @Test
    fun aCheckedBalanceUpdatesTheAccountsRowInTheSettingsWhereItIs() {
        api.state.services.additionalInfo[user to "enc1"] = """[{"name":"Car","Enc":"ENC12345","InvoiceEmail":"me@example.com"}]"""
        val activity = open()
        tap(activity.binding.settingsButton)
        // The settings activity is built from the intent the partner screen started, and only
        // created here, so the observer below is in place before it starts loading.
        val controller = Robolectric.buildActivity(EncAccountSettingsActivity::class.java, PartnerScreen.next(activity)).create()
        val list = controller.get().requireViewById<RecyclerView>(R.id.partnerParams)
        val removed = mutableListOf<Int>()
        // Records the start of each removed range, to show whether the account's row is ever taken
        // out while its balance arrives.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart }
        })
        controller.start().resume().visible()
        // The row at adapter position 1 shows a non-empty label once the balance is in.
        await("no balance shown") { list.findViewHolderForAdapterPosition(1)?.itemView?.requireViewById<TextView>(R.id.labelView)?.text?.takeIf { it.isNotEmpty() } }
        // The row is rebound with its balance, not taken out of the list and put back.
        assertEquals(emptyList<Int>(), removed)
    }

    @Test
    fun removingAnAccountAfterTheSelectedOneKeepsTheSelection() {
        // Each of the three accounts is set up on the server with its own balance and minimum, so
        // each gets a balance check.
        listOf("ENC1", "ENC2", "ENC3").forEach { api.state.services.encAccounts[it] = EncAccount(balance = 3.0, minTransactionAmount = 5.0) }
        // The three saved accounts, in order Car, Van, Bike, are written as one JSON array.
        api.state.services.additionalInfo[user to "enc1"] = listOf("Car" to "ENC1", "Van" to "ENC2", "Bike" to "ENC3")
            .joinToString(",", "[", "]") { (name, code) -> """{"name":"$name","Enc":"$code","InvoiceEmail":"me@example.com"}""" }
        val activity = open()
        // Three accounts must be in the state before the list is used.
        await("no accounts") { activity.viewModel.uiState.value.accounts.takeIf { it.size == 3 } }
        val list = activity.binding.recyclerViewAccounts
        // The screen scrolls back to the selected account whenever its list is given new items (the balances come later),
        // so the third account is scrolled to until it is laid out.
        val bike = await("bike not shown") { list.scrollToPosition(2); list.findViewHolderForAdapterPosition(2) }.itemView.requireViewById<View>(R.id.selectionView)
        // The second account is snapped to, then the third removed.
        activity.viewModel.onNewAccountSelected(1)
        // A long tap on the third account's selection view asks whether to remove it.
        longTap(bike)
        // The confirm view is taken from whichever fragment is a ConfirmDialog with its view
        // created.
        tap(await("no question") { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? ConfirmDialog)?.view?.findViewById<View>(R.id.confirm) } })
        val state = await("not removed") { activity.viewModel.uiState.value.takeIf { it.accounts.size == 2 } }
        // Worked: with index 1 selected and index 2 removed, ENC2 must still be the selected
        // account.
        assertEquals("ENC2", state.accounts[state.selectedAccountIndex].number)
    }
}
