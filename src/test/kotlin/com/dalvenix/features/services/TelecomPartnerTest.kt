/*
 * Buys a phone voucher through a telecom partner screen, then checks the wallet and the server's
 * last transaction. The partner's intent comes from ServicesNavigator through
 * PartnerScreen.intent, so the activity class is whichever one the navigator picks, and it is
 * built from that intent. The phone number is typed, a voucher picked, buy tapped and the shared
 * confirmation sheet confirmed before the success dialog is awaited.
 */
package com.dalvenix.features.services

import android.widget.TextView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.services.PartnerScreen.descendants
import com.dalvenix.features.services.PartnerScreen.confirmPayment
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.shared.ui.views.BonAmountView
import com.dalvenix.features.services.shared.ui.views.BonAmountsContainerView
import com.dalvenix.features.services.telecom.BaseTelecomPartnerActivity
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.phoneinput.PhoneInputView
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.stubs.server.FeeRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A mobile voucher bought for a phone number takes its value and the fee from the wallet. */
@RunWith(RobolectricTestRunner::class)
class TelecomPartnerTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun aVoucherIsBoughtForAPhoneNumber() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 30.0))
        // Three denominations, so the voucher views are 5, 10 and 20 in that order.
        api.state.services.addPartner("bon1", "Tele Voucher", "HrTelecom").denominations = listOf(5.0, 10.0, 20.0)
        // A fixed fee of 0.2 per payment to this partner.
        api.state.partnerFees["bon1"] = FeeRule(fixed = 0.2)
        val intent = PartnerScreen.intent("bon1")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<BaseTelecomPartnerActivity>, intent).setup().get()

        val phone = activity.requireViewById<PhoneInputView>(R.id.phoneInputView)
        phone.requireViewById<TextInputView>(R.id.inputFieldTextInputView).editText!!.setText("201 555 0123")
        val vouchers = activity.requireViewById<BonAmountsContainerView>(R.id.vouchersContainer)
        // Index 1 is the second voucher view, 10.0; getOrNull keeps await polling until the views
        // exist.
        val ten = await("no vouchers") { vouchers.descendants().filterIsInstance<BonAmountView>().toList().getOrNull(1) }
        tap(ten)
        tap(await("buy not enabled") { activity.requireViewById<TextView>(R.id.buyButton).takeIf { it.isEnabled } })
        activity.confirmPayment()
        await("no success dialog") { activity.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
        // 30.0 minus the 10.0 voucher minus the 0.2 fee gives 19.8, compared with zero tolerance.
        assertEquals(19.8, user.wallets.getValue("EUR"), 0.0)
        assertEquals("Tele Voucher", api.state.transactions.last().description)
    }
}
