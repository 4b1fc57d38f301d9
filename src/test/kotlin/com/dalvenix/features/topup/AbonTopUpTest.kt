/*
 * Tops a wallet up with a voucher. TopUpScreen offers the territory's method codes and signs a
 * user in on the class-wide API server rule, the voucher is added to the server state, and the
 * test types codes into the code-input bottom sheet and confirms the payment sheet. The outcome is
 * read from the server's own user record, not from the screen.
 */
package com.dalvenix.features.topup

import android.view.View
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.topup.abon.AbonFragment
import com.dalvenix.libraries.core.databinding.BottomSheetConfirmPaymentBinding
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.ErrorDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.addVoucher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A voucher code typed on the top-up screen tops the wallet up once; the same code again, or a short one, is refused. */
@RunWith(RobolectricTestRunner::class)
class AbonTopUpTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun aVoucherTopsUpOnceAndAShortCodeIsNotSent() {
        TopUpScreen.offer(api, 13, 10)
        // The wallet starts at 10 EUR, so a redeemed 20 EUR voucher must bring it to exactly 30.
        val user = TopUpScreen.start(api, mapOf("EUR" to 10.0))
        api.state.addVoucher("ABCD1234EFGH5678", 20.0)
        val (activity, fragment) = TopUpScreen.open(AbonFragment::class.java)

        // Each call taps the manual-input button to bring up the code sheet again, sets the text,
        // and idles the main looper so the confirm button's enabled state follows the text. It
        // returns that button without tapping it, so the caller chooses whether to check it or tap
        // it.
        fun typeCode(code: String): View {
            tap(fragment.binding.abonPermissionViewManualInputButton)
            val sheet = await("code input") { activity.supportFragmentManager.findFragmentByTag("AbonCodeInputBottomSheetFragmentTag")?.view }
            sheet.requireViewById<TextInputView>(R.id.codeInput).text = code
            TopUpScreen.idle()
            return sheet.requireViewById(R.id.abonConfirmButton)
        }

        // One character shorter than the 16-character voucher, so the button must stay disabled
        // and nothing reaches the server.
        assertFalse(typeCode("ABCD1234EFGH567").isEnabled)

        tap(typeCode("ABCD1234EFGH5678"))
        val pay = await("confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet")?.view }
        tap(BottomSheetConfirmPaymentBinding.bind(pay).confirmButton)
        // 10 + 20 = 30; await keeps polling until the server's balance reaches that value.
        await("not topped up") { user.wallets.getValue("EUR").takeIf { it == 30.0 } }

        // The same characters grouped by dashes count as the voucher already redeemed. The test
        // waits for an ErrorDialog and then checks that the balance did not move from 30.
        tap(typeCode("ABCD-1234-EFGH-5678"))
        await("not refused") { activity.supportFragmentManager.fragments.filterIsInstance<ErrorDialog>().firstOrNull() }
        assertEquals(30.0, user.wallets.getValue("EUR"), 0.0)
    }
}
