/*
 * Drives the pay-out screen under Robolectric against the stub API server. Each test signs a user
 * in with a euro balance, sets fee, limit or method rules in the server state, and opens one
 * method's tab. It then types into that tab's form, confirms, and checks the sheet's text and the
 * user's wallet. The helpers find the form by fragment type, the first EditText inside a field and
 * dialogs by tag, each waiting through await rather than assuming the view is already there. The
 * server state is replaced before each test, and the app is stopped after it.
 */
package com.dalvenix.features.payout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.tap
import com.dalvenix.dalvenix.await
import com.dalvenix.features.payout.atm.AtmPayoutFragment
import com.dalvenix.features.payout.cash.CashPayoutFragment
import com.dalvenix.features.payout.easypay.ui.EasyPayPayoutFragment
import com.dalvenix.features.payout.iban.IbanPayoutFragment
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.stubs.server.ATM_PAYOUT
import com.dalvenix.stubs.server.ApiState
import com.dalvenix.stubs.server.CASH_PAYOUT
import com.dalvenix.stubs.server.FeeRule
import com.dalvenix.stubs.server.LimitRule
import com.dalvenix.stubs.server.MethodCurrency
import com.dalvenix.stubs.server.TransactionMethod
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.completePaymentCode
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Cash paid out at a shop, at an ATM, to an IBAN and at an EasyPay point, from the pay-out screen; and its limits. */
@RunWith(RobolectricTestRunner::class)
class PayoutTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** Each test's own stand-in state, as one test changes the territory's methods. */
    @Before
    fun freshState() {
        ApiServerRule.server.state = ApiState()
    }

    /**
     * Advances the main looper's virtual clock by two seconds, running every message posted within
     * that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Returns the stub user whose wallets the tests assert on. The settings fetch runs after
     * sign-in, so the app holds the server's settings before any screen opens.
     */
    private fun start(balance: Double): User {
        val user = SignedInApp.start(api, mapOf("EUR" to balance))
        // The settings the splash screen fetches.
        runBlocking { getKoin().get<SettingsUseCases.GetSettings>().execute(true) }
        return user
    }

    /** The pay-out screen with [method]'s tab tapped, and its form once shown. */
    private inline fun <reified F : Fragment> open(method: Settings.TransactionMethod): Pair<PayoutActivity, View> {
        // The activity is opened by the action of its intent; setup() takes it through create,
        // start and resume.
        val activity = Robolectric.buildActivity(PayoutActivity::class.java, Intent("com.dalvenix.features.payout.open")).setup().get()
        val list = activity.binding.transactionMethods.recyclerView
        // Waits until the methods list has at least two items before looking for a tab.
        await("no methods") { list.adapter?.itemCount?.takeIf { it > 1 } }
        // The list is measured and laid out by hand at 2000 by 300 pixels so its view holders
        // exist; without a layout, findViewHolderForAdapterPosition returns null and the !! below
        // throws.
        list.measure(0, 0); list.layout(0, 0, 2000, 300)
        // indexOfFirst gives -1 when no visible tab has the method, and the lookup then fails at
        // the !!.
        val position = activity.adapter.visibleItems.indexOfFirst { it.transactionMethod == method }
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        // Returns once a fragment of type F is attached and has a view: the activity is used for
        // confirm and for sheets, and the view for typing.
        return activity to await("no form") { activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view }
    }

    /**
     * Searches depth first, the view itself before its children and the children in order, and
     * gives null when the tree holds no EditText. A field such as MoneyInputView can therefore be
     * typed into by its own id.
     */
    private fun View.editText(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() }
    }

    /**
     * Throws if the id is not in the form, or if no EditText is found under it.
     */
    private fun View.type(id: Int, text: String) = requireViewById<View>(id).editText()!!.setText(text)

    /**
     * Looks the button up inside the payment type button container on each call; the !! throws if
     * it is absent.
     */
    private fun PayoutActivity.confirmButton() = binding.paymentTypeButtonContainer.findViewById<TextView>(R.id.confirmButton)!!

    private fun PayoutActivity.confirm() {
        // Waits until the button is both enabled and shown, since the limit test shows it can stay
        // disabled after an amount is typed.
        tap(await("confirm not enabled") { confirmButton().takeIf { it.isEnabled && it.isShown } })
    }

    /**
     * A fragment under this tag that is not a DialogFragment fails the cast; a missing one gives
     * null, and the wait goes on.
     */
    private fun PayoutActivity.sheet(tag: String) =
        await("no $tag") { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view }

    /** Types [iban] and waits for the stand-in's check of it, as a user would before typing the amount. */
    private fun PayoutActivity.iban(form: View, iban: String) {
        form.type(R.id.ibanInput, iban)
        // single() throws unless exactly one IbanPayoutFragment is attached.
        val viewModel = supportFragmentManager.fragments.filterIsInstance<IbanPayoutFragment>().single().viewModel
        await("IBAN not checked") { viewModel.ibanState.value.takeIf { it.isValidIban } }
    }

    /**
     * Money formats the amount, so the expected texts use the app's own number format.
     */
    private fun euros(amount: Double) = Money(amount, Currency.EUR).formattedAmount

    @Test
    fun cashAtAShopIsPaidOutByItsOneTimeCode() {
        val user = start(100.0)
        // With this fixed fee of 1.5, the sheet's total for 20 is 20 + 1.5 = 21.5, and the balance
        // left is 100 − 21.5 = 78.5.
        api.state.fees[1] = FeeRule(fixed = 1.5)
        api.state.territories.getValue("DE").methods.first { it.code == 20 }.oneTimeDigitCodeEnabled = true
        // The settings are fetched again, because start fetched them before the method change
        // above.
        runBlocking { getKoin().get<SettingsUseCases.GetSettings>().execute(true) }
        val (activity, form) = open<CashPayoutFragment>(Settings.TransactionMethod.CashPayout.instance)
        form.type(R.id.amountInput, "20")
        activity.confirm()
        val sheet = activity.sheet("PayoutBottomSheet")
        assertEquals(getString(R.string.cash_bs_amount_hash, euros(21.5)), sheet.requireViewById<TextView>(R.id.payoutCashTotalAmount).text.toString())
        // The digit code view is shown because of the one-time code switch set on the method
        // above.
        assertTrue(sheet.requireViewById<View>(R.id.digitCodeView).isShown)
        // single() also checks that exactly one cash payment code was created for this user.
        val code = api.state.paymentCodes.single { it.user == user && it.type == CASH_PAYOUT }
        // The shop takes the one-time code.
        api.state.completePaymentCode(code.oneTimeCode!!)
        // The wallet is read right after completing the code, with no await.
        assertEquals(78.5, user.wallets["EUR"]!!, 0.001)
    }

    @Test
    fun anAtmCodeShowsItsTotalAndPaysOut() {
        val user = start(100.0)
        // The total becomes 50 + 2 = 52, and 100 − 52 = 48 is left.
        api.state.fees[3] = FeeRule(fixed = 2.0)
        val (activity, form) = open<AtmPayoutFragment>(Settings.TransactionMethod.AtmPayout.instance)
        form.type(R.id.amountInput, "50")
        activity.confirm()
        val sheet = activity.sheet("PayoutAtmBottomSheet")
        assertEquals(getString(R.string.payout_verify_total, euros(52.0)), sheet.requireViewById<TextView>(R.id.vTotal).text.toString())
        // The code's remaining validity is shown as thirty minutes when the sheet opens.
        assertEquals("30:00", sheet.requireViewById<TextView>(R.id.codeValidRemainingTimeLabel).text.toString())
        api.state.completePaymentCode(api.state.paymentCodes.single { it.user == user && it.type == ATM_PAYOUT }.code)
        assertEquals(48.0, user.wallets["EUR"]!!, 0.001)
    }

    @Test
    fun twentyEurosPaidOutToAnIbanLeaveTheBalance() {
        val user = start(100.0)
        api.state.fees[4] = FeeRule(fixed = 1.0)
        val (activity, form) = open<IbanPayoutFragment>(Settings.TransactionMethod.IbanPayout.instance)
        activity.iban(form, "DE89370400440532013000")
        form.type(R.id.amountInput, "20")
        activity.confirm()
        // The sheet's own confirm button is clicked directly.
        activity.sheet("ConfirmPaymentBottomSheet").requireViewById<TextView>(R.id.confirmButton).performClick()
        // The payout reaches the wallet asynchronously, so the test waits for the balance to drop
        // before the exact check: 100 − (20 + 1) = 79.
        await("not paid out") { user.wallets["EUR"]!!.takeIf { it < 100.0 } }
        assertEquals(79.0, user.wallets["EUR"]!!, 0.001)
        // The server keeps the IBAN each user was paid out to, keyed by user.
        assertEquals("DE89370400440532013000", api.state.payoutIbans[user])
    }

    @Test
    fun anEasyPayPayoutIsConfirmedOnItsSheet() {
        val user = start(100.0)
        api.state.fees[5] = FeeRule(fixed = 1.0)
        // Adds a method with code 34 to the territory, with its requirement check switched on.
        api.state.territories.getValue("DE").methods += TransactionMethod(34, null, listOf(MethodCurrency("EUR", 5.0, 1000.0, 5.0, 15000.0)))
            .apply { checkTransactionRequirements = true }
        runBlocking { getKoin().get<SettingsUseCases.GetSettings>().execute(true) }
        val (activity, form) = open<EasyPayPayoutFragment>(Settings.TransactionMethod.EasyPayPayout.instance)
        // The form's default state is awaited before typing, as the wait's message ties it to the
        // requirements being met.
        await("requirements not met") { form.requireViewById<View>(R.id.defaultState).takeIf { it.isShown } }
        form.type(R.id.amountInput, "30")
        activity.confirm()
        val sheet = activity.sheet("PayoutEasyPayBottomSheet")
        // The total becomes 30 + 1 = 31, and 69 is left after the sheet's confirm.
        assertEquals(getString(R.string.easy_pay_amount_total, euros(31.0)), sheet.requireViewById<TextView>(R.id.totalText).text.toString())
        tap(sheet.requireViewById<View>(R.id.confirmButton))
        // The returned view is not used: the call only waits for the success dialog before the
        // balance is checked.
        activity.sheet("PaymentSuccessDialog")
        assertEquals(69.0, user.wallets["EUR"]!!, 0.001)
    }

    @Test
    fun theTerritoryOffersItsPayoutMethodsInItsOrder() {
        // The methods are replaced before start(), so start's own settings fetch already reads
        // them and no second fetch is needed.
        api.state.territories.getValue("DE").methods.apply {
            clear()
            listOf(22, 11, 20).forEach { this += TransactionMethod(it, null, listOf(MethodCurrency("EUR", 5.0, 1000.0, 5.0, 15000.0))) }
        }
        start(100.0)
        val activity = Robolectric.buildActivity(PayoutActivity::class.java, Intent("com.dalvenix.features.payout.open")).setup().get()
        // Waits on the view model's state rather than on the list, until a territory has been
        // selected.
        val state = await("no methods") { activity.viewModel.state.value.takeIf { it.selectedTerritory != null } }
        // Three methods (22, 11, 20) are set on the server, and exactly these two tabs are
        // expected, in this order.
        assertEquals(listOf(Settings.TransactionMethod.IbanPayout.instance, Settings.TransactionMethod.CashPayout.instance),
            state.tabs.map { it.transactionMethod })
    }

    @Test
    fun anAmountOverTheDailyLimitOrWhatTheBalanceLeavesIsRefused() {
        start(40.0)
        api.state.fees[4] = FeeRule(fixed = 1.0)
        // An amount of 60 is above this rule's 50 and below its 500.
        api.state.limits[10] = LimitRule(50.0, 500.0)
        val (activity, form) = open<IbanPayoutFragment>(Settings.TransactionMethod.IbanPayout.instance)
        activity.iban(form, "DE89370400440532013000")
        // Over the daily limit: the button turns into the limit warning.
        form.type(R.id.amountInput, "60")
        await("no limit warning") { activity.binding.paymentTypeButtonContainer.findViewById<View>(R.id.warningButton)?.takeIf { it.isShown } }
        assertFalse(activity.confirmButton().isShown)
        // The whole balance leaves nothing for the fee: the most it pays out is named, and the button stays off.
        form.type(R.id.amountInput, "40")
        val amount = form.requireViewById<MoneyInputView>(R.id.amountInput)
        await("no maximum named") { amount.takeIf { it.hasError } }
        assertEquals(getString(R.string.max_payout_amount_place_holder, euros(39.0)), amount.requireViewById<TextView>(com.dalvenix.libraries.core.R.id.leftMessage).text.toString())
        // Lets posted work settle so the confirm button shows again after the warning; it must
        // then still be disabled.
        idle()
        assertTrue(activity.confirmButton().isShown)
        assertFalse(activity.confirmButton().isEnabled)
    }

    /**
     * Formats with the application's resources, as the app's screens do.
     */
    private fun getString(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)
}
