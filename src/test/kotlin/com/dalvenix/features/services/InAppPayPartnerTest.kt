/*
 * Drives the in-app pay partner screen under Robolectric against the API server rule, with a fresh
 * server state before each case. Each case adds a partner with a checkout amount of 12 and opens
 * the activity class that the partner's intent names. It waits for the web view to load a checkout
 * URL and reads that page over HTTP. The page's pay link is handed to the web view's client, which
 * opens the payment confirmation. After confirming, a case checks the wallet and the server's
 * order, and either the success screen or payment after a background pause.
 */
package com.dalvenix.features.services

import android.webkit.WebView
import android.widget.TextView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.services.PartnerScreen.descendants
import com.dalvenix.features.services.PartnerScreen.confirmPayment
import com.dalvenix.features.services.inapppay.InAppPaySuccessActivity
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.ApiState
import com.dalvenix.stubs.server.FeeRule
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Paying in a merchant's web checkout: the page's pay link opens the confirmation, and the paid order shows its success screen. */
@RunWith(RobolectricTestRunner::class)
class InAppPayPartnerTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** Each case's own stand-in state, so each counts only its own orders. */
    @Before
    fun freshState() {
        // Replacing the state here also removes partners and orders left by the other case.
        ApiServerRule.server.state = ApiState()
    }

    @Test
    fun anOrderPaidInTheCheckoutTakesItsAmountAndFee() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 40.0))
        // The checkout is for 12 EUR.
        api.state.services.addPartner("shop1", "Web Shop", "InAppPay").checkoutAmount = 12.0
        // A fixed fee of 0.3 applies to this partner only; the second case sets none.
        api.state.partnerFees["shop1"] = FeeRule(fixed = 0.3)
        val intent = PartnerScreen.intent("shop1")
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<BasePartnerActivity>, intent).setup().get()
        // The checkout is ready once the first web view in the window has recorded a loaded URL.
        val web = await("no checkout loaded") {
            activity.window.decorView.descendants().filterIsInstance<WebView>().firstOrNull()?.takeIf { shadowOf(it).lastLoadedUrl != null }
        }
        // The browser part: the checkout page is fetched and its pay link followed.
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        // The shadow web view only records the URL, so the page is read directly and the href of
        // the element with id "pay" is taken from it.
        val payLink = Regex("id=\"pay\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Calling the client's override as a followed link would, which is how the app reacts to
        // the pay link.
        web.webViewClient.shouldOverrideUrlLoading(web, payLink)

        activity.confirmPayment()
        // Paying starts the success screen, read off the shadow.
        val success = await("no success screen") { shadowOf(activity).nextStartedActivity }
        // Worked: 40 less the 12 order and the 0.3 fee leaves 27.7.
        assertEquals(27.7, user.wallets.getValue("EUR"), 0.0)
        // The fresh state holds exactly one order, now paid.
        assertEquals("paid", api.state.services.inAppOrders.values.single().status)
        val screen = Robolectric.buildActivity(InAppPaySuccessActivity::class.java, success).setup().get()
        // The success screen names the partner paid.
        assertEquals("Paid to Web Shop", screen.requireViewById<TextView>(R.id.subtitle).text.toString())
    }

    @Test
    fun anOrderLeftInTheBackgroundIsStillPaidOnReturn() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 40.0))
        api.state.services.addPartner("shop2", "Web Shop", "InAppPay").checkoutAmount = 12.0
        val intent = PartnerScreen.intent("shop2")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<BasePartnerActivity>, intent).setup()
        val activity = controller.get()
        val web = await("no checkout loaded") {
            activity.window.decorView.descendants().filterIsInstance<WebView>().firstOrNull()?.takeIf { shadowOf(it).lastLoadedUrl != null }
        }
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        web.webViewClient.shouldOverrideUrlLoading(web, Regex("id=\"pay\" href=\"([^\"]+)\"").find(page)!!.groupValues[1])
        // The confirmation must be up before the app goes to the background.
        await("no confirmation") { activity.supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet") }

        // The user switches to another app for a few seconds, then comes back and pays.
        controller.pause().stop()
        // Real time passes while the screen is stopped.
        Thread.sleep(3000)
        // Back through restart, as when the user returns to the app.
        controller.restart().start().resume()
        activity.confirmPayment()
        await("no success screen") { shadowOf(activity).nextStartedActivity }
        // The order is picked by this case's partner id.
        assertEquals("paid", api.state.services.inAppOrders.values.single { it.partner.id == "shop2" }.status)
        // Worked: no fee is set for this partner, so 40 less 12 leaves 28.
        assertEquals(28.0, user.wallets.getValue("EUR"), 0.0)
    }
}
