/*
 * Takes each top-up method from the screen to the money in the wallet. TopUpScreen sets the
 * territory's offered codes, signs a user in and opens TopUpActivity on one method's fragment, and
 * pay types an amount and taps confirm. The test then plays the other side on the server state: it
 * completes a payment code, receives a bank transfer, or fetches the "Pay" link of the provider's
 * page. Finally it reads the user's EUR wallet. The server state is replaced before each test and
 * the signed-in app is stopped after each.
 */
package com.dalvenix.features.topup

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.installOtherApp
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.topup.TopUpScreen.payLink
import com.dalvenix.features.topup.cash.CashFragment
import com.dalvenix.features.topup.dimoco.DimocoFragment
import com.dalvenix.features.topup.dimoco.DimocoWebViewActivity
import com.dalvenix.features.topup.easypay.ui.EasyPayFragment
import com.dalvenix.features.topup.iban.IbanFragment
import com.dalvenix.features.topup.iban.VirtualIbanFragment
import com.dalvenix.features.topup.nikulipe.EpsFragment
import com.dalvenix.features.topup.paysafe.PaysafeActivity
import com.dalvenix.features.topup.paysafe.PaysafeFragment
import com.dalvenix.libraries.barcode.views.BarcodeView
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.LabeledTextView
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.iban.BankTransactionRepository
import com.dalvenix.libraries.iban.usecases.GenerateDalvenixBankAccountCodeUseCase
import com.dalvenix.libraries.iban.usecases.GetDalvenixBankAccountDataUseCase
import com.dalvenix.stubs.server.ApiState
import com.dalvenix.stubs.server.DIMOCO_FEE
import com.dalvenix.stubs.server.EASYPAY_FEE
import com.dalvenix.stubs.server.FeeRule
import com.dalvenix.stubs.server.PAYSAFE_FEE
import com.dalvenix.stubs.server.completePaymentCode
import com.dalvenix.stubs.server.receiveBankTransfer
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
import org.robolectric.Shadows.shadowOf

/** Each top-up method from the top-up screen to the money in the wallet. */
@RunWith(RobolectricTestRunner::class)
class TopUpMethodsTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** Each test's own stand-in state: the bank finds a user by a reference that every test's user shares. */
    @Before
    fun freshState() {
        // The state is replaced on the shared server, so payment codes, fees, territories and
        // transactions from an earlier test in the class are gone; without this,
        // paymentCodes.single() could match more than one code.
        ApiServerRule.server.state = ApiState()
    }

    /** A browser on the device, for the bank's page. */
    private fun installBrowser() {
        // An app answering ACTION_VIEW with the http scheme, so the view intent for the bank page
        // resolves on the device.
        installOtherApp(IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** With the one-time code's countdown, and amounts under the minimum, which is named, and over the limit the app refuses. */
    @Test
    fun cashIsPaidInAtAShopByTheBarcodeOrTheOneTimeCode() {
        // offer returns the territory's method list. single() checks that only code 10 was
        // offered, and the one-time digit code is switched on for it, so the sheet later shows the
        // digit code container.
        TopUpScreen.offer(api, 10).single().oneTimeDigitCodeEnabled = true
        val user = TopUpScreen.start(api)
        val (activity, fragment) = TopUpScreen.open(CashFragment::class.java)

        val field = fragment.requireView().requireViewById<TextView>(com.dalvenix.libraries.core.R.id.amountField)
        // 2 is below the 5.0 minimum that offer gives every method.
        field.text = "2"
        // The test waits for the view model to take the amount before it reads the message;
        // otherwise it could read the message for the previous amount.
        await("amount not taken") { fragment.viewModel.uiState.value.walletData.amount?.takeIf { it == 2.0 } }
        val message = fragment.requireView().requireViewById<TextView>(com.dalvenix.libraries.core.R.id.leftMessage)
        await("minimum not named") { message.text.toString().takeIf { it.contains(Money(5.0, Currency.EUR).formattedAmount) } }
        // 2000 is over the 1000 maximum from offer, so after idling the confirm button must be
        // disabled.
        field.text = "2000"
        await("amount not taken") { fragment.viewModel.uiState.value.walletData.amount?.takeIf { it == 2000.0 } }
        TopUpScreen.idle()
        assertFalse(activity.requireViewById<View>(R.id.confirmButton).isEnabled)

        // 50 lies within 5..1000, so pay finds the button enabled.
        TopUpScreen.pay(activity, fragment, "50")
        val sheet = await("no code shown") { activity.supportFragmentManager.findFragmentByTag("TopUpCashBottomSheet")?.view }
        // Exactly one payment code must have been created on the server for this payment.
        val code = api.state.paymentCodes.single()
        assertEquals(code.code, sheet.requireViewById<BarcodeView>(R.id.ssBarcode).data)
        assertEquals(View.VISIBLE, sheet.requireViewById<View>(R.id.digitCodeContainer).visibility)
        // The one-time code's validity counts down from the stand-in's 5 minutes.
        await("no countdown") { sheet.text(R.id.codeValidRemainingTimeLabel).takeIf { it.startsWith("4:5") } }
        // Completing by the one-time code credits the 50 to a wallet that started at 0.
        api.state.completePaymentCode(code.oneTimeCode!!)
        assertEquals(50.0, user.wallets.getValue("EUR"), 0.0)
    }

    /** Back on cash after EasyPay, the typed amount has one listener on the screen, not one per time cash was shown. */
    @Test
    fun cashShownAgainAfterAnotherMethodListensToItsAmountOnce() {
        // Cash (10) and EasyPay (31) in that order, so the method list's child 0 is cash and child
        // 1 is EasyPay.
        TopUpScreen.offer(api, 10, 31)
        TopUpScreen.start(api)
        val (activity, fragment) = TopUpScreen.open(CashFragment::class.java)
        val methods = activity.requireViewById<RecyclerView>(R.id.transactionMethodsWithContent)
        tap(methods.getChildAt(1))
        await("EasyPay not shown") { activity.supportFragmentManager.fragments.filterIsInstance<EasyPayFragment>().firstOrNull() }
        tap(methods.getChildAt(0))
        await("cash not shown") { activity.supportFragmentManager.fragments.filterIsInstance<CashFragment>().firstOrNull() }
        TopUpScreen.idle()
        // After cash was shown twice, the count of subscribers to the amount events must be 1; a
        // new listener on each showing would make it 2.
        assertEquals(1, fragment.viewModel.amountEvents.subscriptionCount.value)
    }

    /** With the fee and the total the code is paid with. */
    @Test
    fun anEasyPayCodeShowsTheFeeAndTotalAndIsPaidIn() {
        TopUpScreen.offer(api, 31)
        // With a fixed 1.50 fee, a payment of 20 is shown as a total of 21.50.
        api.state.fees[EASYPAY_FEE] = FeeRule(fixed = 1.5)
        val user = TopUpScreen.start(api)
        val (activity, fragment) = TopUpScreen.open(EasyPayFragment::class.java)
        TopUpScreen.pay(activity, fragment, "20")

        val sheet = await("no code shown") { activity.supportFragmentManager.findFragmentByTag("TopUpEasyPayBottomSheet")?.view }
        assertTrue(sheet.text(R.id.feeTextView).contains("1.50"))
        assertTrue(sheet.text(R.id.totalAmountTextView).contains("21.50"))
        // Completing the code credits 20, not 21.50: the fee is not added to the wallet.
        api.state.completePaymentCode(api.state.paymentCodes.single().code)
        assertEquals(20.0, user.wallets.getValue("EUR"), 0.0)
    }

    @Test
    fun aBankTransferWithTheShownReferenceTopsUp() {
        TopUpScreen.offer(api, 14)
        val user = TopUpScreen.start(api)
        val (_, fragment) = TopUpScreen.open(IbanFragment::class.java)
        val view = fragment.requireView()
        fun shown(id: Int) = view.requireViewById<LabeledTextView>(id).text
        // The test waits until the IBAN is loaded, because an empty field would make the
        // comparison below fail too early.
        await("no account shown") { shown(R.id.bankIban).takeIf { it.isNotEmpty() } }
        assertEquals(api.state.bankIban, shown(R.id.bankIban))
        // A transfer carrying the shown reference is matched to this user and credits 75 to a
        // wallet that started at 0.
        api.state.receiveBankTransfer(shown(R.id.bankReferenceNumber), 75.0)
        assertEquals(75.0, user.wallets.getValue("EUR"), 0.0)
    }

    /** The IBAN library's use cases answer the account and the slip's code that the bank finds the user by. */
    @Test
    fun theBankAccountUseCasesAnswerTheAccountAndItsCode() {
        // No method is offered; the test only needs a signed-in user and the repository from Koin.
        TopUpScreen.start(api)
        val repository = getKoin().get<BankTransactionRepository>()
        // The cast to Either.Right throws if the use case returns a Left, and that fails the test.
        val account = (runBlocking { GetDalvenixBankAccountDataUseCase(repository).execute() } as Either.Right).value
        assertEquals(api.state.bankIban, account.iban)
        val code = (runBlocking { GenerateDalvenixBankAccountCodeUseCase(repository).execute() } as Either.Right).value
        // The code's text must hold the IBAN and the reference each on a line of its own.
        assertTrue(code.code.lines().containsAll(listOf(account.iban, account.referenceNumber)))
    }

    /** With a transfer to the shown IBAN. */
    @Test
    fun aVerifiedUserSeesHisOwnIban() {
        TopUpScreen.offer(api, 16)
        // With this status set on the server's user, the fragment must show the verified layout
        // with a personal IBAN.
        val user = TopUpScreen.start(api).also { it.virtualIbanStatus = 3 }
        val (_, fragment) = TopUpScreen.open(VirtualIbanFragment::class.java)
        val view = fragment.requireView()
        await("no IBAN shown") { view.requireViewById<View>(R.id.verifiedUserLayout).takeIf { it.isShown && view.text(R.id.iban).isNotEmpty() } }
        assertTrue(view.text(R.id.iban).startsWith("DE"))
        assertEquals("${user.firstName} ${user.lastName}", view.text(R.id.fullName))
        // A transfer to the user's own IBAN credits 75 to a wallet that started at 0.
        api.state.receiveBankTransfer(view.text(R.id.iban), 75.0)
        assertEquals(75.0, user.wallets.getValue("EUR"), 0.0)
    }

    /** With the amount after Paysafe's fee. */
    @Test
    fun paysafePaysOnItsPageAndCloses() {
        TopUpScreen.offer(api, 12)
        // With a fixed fee of 2.0, paying 40 leaves 38, which the info label shows and the wallet
        // finally holds.
        api.state.fees[PAYSAFE_FEE] = FeeRule(fixed = 2.0)
        val user = TopUpScreen.start(api)
        val (activity, fragment) = TopUpScreen.open(PaysafeFragment::class.java)
        TopUpScreen.pay(activity, fragment, "40")
        assertTrue(fragment.requireView().text(R.id.infoLabel).contains("38.00"))
        // Paysafe is started for a result; its intent carries the provider page's URL under
        // "extraUrl".
        val page = await("no payment page") { shadowOf(activity).nextStartedActivityForResult }

        // The activity is built from the captured intent, because Robolectric does not start it on
        // its own.
        val paysafe = Robolectric.buildActivity(PaysafeActivity::class.java, page.intent).setup().get()
        val done = payLink(page.intent.getStringExtra("extraUrl")!!)
        // Fetching the Pay link is what completes the payment on the server. The web client then
        // sees the done URL and finishes the Paysafe activity.
        java.net.URL(done).readText()
        paysafe.createWebViewClient().shouldOverrideUrlLoading(WebView(paysafe), done)
        assertTrue(paysafe.isFinishing)
        assertEquals(38.0, user.wallets.getValue("EUR"), 0.0)
        // The Paysafe result is handed back to TopUpActivity, which must then finish.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(paysafe).resultIntent)
        assertTrue(activity.isFinishing)
    }

    /** With the amount after the carrier fee. */
    @Test
    fun carrierBillingPaysOnItsPageAndTopsUp() {
        TopUpScreen.offer(api, 15)
        // With a fixed fee of 3.0, paying 30 leaves 27.
        api.state.fees[DIMOCO_FEE] = FeeRule(fixed = 3.0)
        val user = TopUpScreen.start(api)
        val (activity, fragment) = TopUpScreen.open(DimocoFragment::class.java)
        TopUpScreen.pay(activity, fragment, "30")
        assertTrue(fragment.requireView().text(R.id.feeLabel).contains("27.00"))
        val page = await("no payment page") { shadowOf(activity).nextStartedActivityForResult }

        val dimoco = Robolectric.buildActivity(DimocoWebViewActivity::class.java, page.intent).setup().get()
        val done = payLink(page.intent.getStringExtra("extraRedirectUrl")!!)
        // Only getUrl carries the link; the other members describe a plain main-frame GET made by
        // a tap.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(done)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client must claim the done URL itself and set RESULT_OK on the activity.
        assertTrue(dimoco.createWebViewClient().shouldOverrideUrlLoading(WebView(dimoco), request))
        assertEquals(Activity.RESULT_OK, shadowOf(dimoco).resultCode)
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(dimoco).resultIntent)
        // The test never fetches the done link here, so the credit of 27 has to follow from the
        // result reaching TopUpActivity; it is awaited because it comes later.
        await("not topped up") { user.wallets.getValue("EUR").takeIf { it == 27.0 } }
    }

    @Test
    fun epsOpensTheBankPageInTheBrowser() {
        // Code 30 offered with the describe code "eps" is what makes the screen show EpsFragment.
        TopUpScreen.offer(api, 30, describeCode = "eps")
        val user = TopUpScreen.start(api)
        installBrowser()
        val (activity, fragment) = TopUpScreen.open(EpsFragment::class.java)
        TopUpScreen.pay(activity, fragment, "60")
        // EPS starts a plain view intent, not one for a result, which is why the browser was
        // installed first.
        val browser = await("no browser") { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Fetching the page's Pay link on the server credits the 60.
        java.net.URL(payLink(browser.dataString!!)).readText()
        assertEquals(60.0, user.wallets.getValue("EUR"), 0.0)
    }
}
