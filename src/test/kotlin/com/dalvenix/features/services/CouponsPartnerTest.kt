/*
 * Tests buying a coupon from a partner screen in Robolectric against a class-wide stub server.
 * open() adds a partner with two denominations, a description and a fixed fee of 0.5, then waits
 * until the list shows the group and both values. buy() taps a row by adapter position, taps Buy
 * and confirms the payment. One test reads the description and buys the 25 coupon; the other finds
 * that the 10 coupon plus the fee exceeds a 10-euro wallet and is offered a top-up.
 */
package com.dalvenix.features.services

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.services.PartnerScreen.confirmPayment
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.coupons.CouponsPartnerActivity
import com.dalvenix.features.services.coupons.TitleAndDescriptionActivity
import com.dalvenix.libraries.core.views.ConfirmDialog
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.FeeRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A digital coupon bought for its value and the partner's fee, its code shown; the product description read. */
@RunWith(RobolectricTestRunner::class)
class CouponsPartnerTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun open(): CouponsPartnerActivity {
        api.state.services.addPartner("coupon1", "Game Store", "Coupons").apply {
            denominations = listOf(10.0, 25.0)
            description = "A code for any game in the Game Store."
        }
        // A fixed fee of 0.5 is added to each coupon's price.
        api.state.partnerFees["coupon1"] = FeeRule(fixed = 0.5)
        val activity = Robolectric.buildActivity(CouponsPartnerActivity::class.java, PartnerScreen.intent("coupon1")).setup().get()
        // The group's name, then its two values.
        await("no coupons listed") { activity.list().adapter?.itemCount?.takeIf { it == 3 } }
        return activity
    }

    private fun CouponsPartnerActivity.list() = requireViewById<RecyclerView>(R.id.recyclerView)

    private fun CouponsPartnerActivity.buy(position: Int) {
        // Scrolling first gives an off-screen row a view holder for the wait below to find.
        list().scrollToPosition(position)
        await("coupon not shown") { list().findViewHolderForAdapterPosition(position) }.itemView.performClick()
        tap(await("buy not enabled") { requireViewById<TextView>(R.id.buyButton).takeIf { it.isEnabled } })
        confirmPayment()
    }

    @Test
    fun aCouponIsBoughtAndItsDescriptionRead() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 50.0))
        val activity = open()
        tap(activity.requireViewById<View>(R.id.productDetails))
        val description = Robolectric.buildActivity(TitleAndDescriptionActivity::class.java, await("no description") { shadowOf(activity).nextStartedActivity }).setup().get()
        assertEquals("A code for any game in the Game Store.", description.requireViewById<TextView>(R.id.descriptionTextview).text.toString())

        activity.buy(2)
        val success = await("no success dialog") { activity.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
        // 50 - 25 - 0.5 = 24.5.
        assertEquals(24.5, user.wallets.getValue("EUR"), 0.0)
        // The bought code reaches the success dialog as an argument.
        assertNotNull(success.requireArguments().getString("extraCode"))
    }

    @Test
    fun aCouponTheFeeLeavesUnpaidAsksForATopUp() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 10.0))
        val activity = open()
        // 10 plus the 0.5 fee makes 10.5, more than the 10-euro balance.
        activity.buy(1)
        val dialog = await("no top-up offered") { activity.supportFragmentManager.fragments.firstOrNull { it is ConfirmDialog }?.view }
        // Nothing is charged when the balance falls short.
        assertEquals(10.0, user.wallets.getValue("EUR"), 0.0)
        tap(dialog.requireViewById(R.id.confirm))
        // Confirming the dialog starts the top-up feature for a result.
        assertEquals("com.dalvenix.features.topup.open", await("no top-up opened") { shadowOf(activity).nextStartedActivityForResult }.intent.action)
    }
}
