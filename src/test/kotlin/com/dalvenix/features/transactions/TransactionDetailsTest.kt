/*
 * Opens a recorded transaction's details screen and drives what it offers. Each test records
 * transactions on the server state for a user signed in with 50 EUR, then opens
 * TransactionDetailsActivity by the transaction's id. It then checks the PDF file and chooser, the
 * repeat intent, the EasyPay cancel, and the coupon code on the clipboard.
 */
package com.dalvenix.features.transactions

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.installOtherApp
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.PartnerScreen
import com.dalvenix.features.services.PartnerScreen.confirmPayment
import com.dalvenix.features.services.coupons.CouponsPartnerActivity
import com.dalvenix.features.transactions.details.TransactionDetailsActivity
import com.dalvenix.libraries.actions.RepeatTransactionParameters
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.EASYPAY_CANCELLATION_PENDING
import com.dalvenix.stubs.server.EASYPAY_PAYOUT
import com.dalvenix.stubs.server.EASYPAY_PENDING
import com.dalvenix.stubs.server.Transaction
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.W2W_PAYOUT
import java.io.File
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
import org.robolectric.Shadows.shadowOf

/** A transaction's details, its PDF downloaded and opened, the transfer repeated, an EasyPay pay-out cancelled, a coupon's code copied and its service reopened. */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    /**
     * Set in start before each test; it owns the transactions the tests record.
     */
    private lateinit var user: User

    @Before
    fun start() {
        user = SignedInApp.start(api, mapOf("EUR" to 50.0))
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * The id travels as the intent extra; the method waits for the scroll view to become visible,
     * which happens only once the details have loaded.
     */
    private fun open(transaction: Transaction): TransactionDetailsActivity {
        val intent = Intent("com.dalvenix.features.transactions.details.open").putExtra("com.dalvenix.features.transactions.details.extra", transaction.id)
        val activity = Robolectric.buildActivity(TransactionDetailsActivity::class.java, intent).setup().get()
        await("no details") { activity.requireViewById<View>(R.id.scrollView).takeIf { it.visibility == View.VISIBLE } }
        return activity
    }

    @Test
    fun aTransfersPdfIsOpenedAndTheTransferRepeated() {
        // An app that views application/pdf, so the chooser's view intent has a target.
        installOtherApp(IntentFilter(Intent.ACTION_VIEW, "application/pdf"))
        val transfer = api.state.record(user, W2W_PAYOUT, "EUR", 20.0).apply { phoneNumber = "+385921234567"; note = "Lunch" }
        val activity = open(transfer)

        tap(activity.requireViewById<View>(R.id.downloadButton))
        // The screen starts a chooser whose EXTRA_INTENT is the actual view intent.
        val chooser = await("no PDF opened") { shadowOf(activity).nextStartedActivity }
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        // The file name comes from the id: for an id of "ab-12cd-34ef-56", keeping letters and
        // digits gives "ab12cd34ef56", taking ten gives "ab12cd34ef", and upper-casing gives
        // "AB12CD34EF".
        val code = transfer.id.filter { it.isLetterOrDigit() }.take(10).uppercase()
        val pdf = File(activity.getExternalFilesDir(null), "$code.pdf").readBytes().decodeToString()
        // The downloaded file must start as a PDF and carry the statement heading with that code
        // and the transfer's note.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Statement $code") && pdf.contains("Lunch"))

        tap(activity.requireViewById<View>(R.id.repeatButton))
        val repeat = await("not repeated") { shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals("com.dalvenix.features.sendmoney.open", repeat.action)
        val parameters = repeat.getParcelableExtra<RepeatTransactionParameters>("com.dalvenix.features.sendmoney.extra")!!
        assertEquals(20.0, parameters.amount, 0.0)
        // The phone is stored as "+385921234567" and must come back with the country code split
        // off by a space.
        assertEquals("+385 921234567", parameters.selectedContact.phoneNumber)
    }

    @Test
    fun anEasyPayPayoutNotYetCollectedIsCancelledOnce() {
        // A pay-out of -10 that is still pending is the case where cancelling is allowed.
        val payout = api.state.record(user, EASYPAY_PAYOUT, "EUR", -10.0).apply { easyPayStatus = EASYPAY_PENDING }
        val activity = open(payout)
        assertEquals(activity.getString(R.string.EasyPay_payout), activity.requireViewById<TextView>(R.id.transactionType).text.toString())
        val cancel = activity.requireViewById<View>(R.id.cancelTransactionButton)
        // The button is visible and enabled only while the pay-out has not been collected.
        assertTrue(cancel.isShown && cancel.isEnabled)
        tap(cancel)
        // The server's status must move to cancellation pending.
        await("not cancelled") { payout.easyPayStatus?.takeIf { it == EASYPAY_CANCELLATION_PENDING } }
        val caption = activity.requireViewById<TextView>(R.id.transactionDetailsCaption)
        // The caption changes only after the details are fetched again following the cancel.
        await("the details not reloaded") { caption.text.toString().takeIf { it == "Cancellation asked" } }
        // A disabled button keeps the cancel to one request.
        assertFalse(cancel.isEnabled)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aBoughtCouponsCodeIsCopiedAndItsServiceReopened() {
        // A single denomination of 10 gives the list one group: its name, then its value.
        api.state.services.addPartner("coupon1", "Game Store", "Coupons").denominations = listOf(10.0)
        val shop = Robolectric.buildActivity(CouponsPartnerActivity::class.java, PartnerScreen.intent("coupon1")).setup().get()
        val coupons = shop.requireViewById<RecyclerView>(com.dalvenix.features.services.R.id.recyclerView)
        // The group's name, then its value.
        await("no coupon listed") { coupons.takeIf { it.adapter?.itemCount == 2 }?.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        tap(await("buy not enabled") { shop.requireViewById<View>(com.dalvenix.features.services.R.id.buyButton).takeIf { it.isEnabled } })
        // Confirms the purchase through the partner screen's payment flow.
        shop.confirmPayment()
        // The bought code is read from the arguments of the success dialog under "extraCode".
        val code = await("no coupon bought") { shop.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
            .requireArguments().getString("extraCode")!!
        // The purchase is this user's latest transaction on the server.
        val activity = open(api.state.transactions.last { it.user == user })

        assertEquals(code, activity.requireViewById<TextView>(R.id.couponCode).text.toString())
        tap(activity.requireViewById<View>(R.id.couponCodeCopyButton))
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(activity.requireViewById<View>(R.id.repeatButton))
        val service = await("service not reopened") { shadowOf(activity).nextStartedActivityForResult }.intent
        // Repeating reopens the coupon service by explicit component rather than by action.
        assertEquals(CouponsPartnerActivity::class.java.name, service.component?.className)
    }
}
