/*
 * Tests the Binance partner flow in Robolectric against a class-wide stub server. A router
 * activity opens the terms screen, accepting the terms opens the exchange screen, and confirming
 * there opens the exchange's checkout page. Each screen is built from the intent the previous one
 * started, since Robolectric records started activities without launching them. The first test
 * follows the whole path, confirms the order by fetching the stub page's confirm link and checks
 * the wallet. The second checks that an amount under the partner's minimum cannot be ordered.
 */
package com.dalvenix.features.services

import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.installOtherApp
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.PartnerScreen.type
import com.dalvenix.features.services.binance.BinanceActivity
import com.dalvenix.features.services.binance.exchange.BinanceExchangeActivity
import com.dalvenix.features.services.binance.terms.BinanceTermsActivity
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.domain.SignedInApp
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A verified user accepts Binance's terms, buys USDT for euros and confirms the order on the exchange's page. */
@RunWith(RobolectricTestRunner::class)
class BinanceTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** A browser on the device, for the exchange's pages. */
    private fun installBrowser() {
        // Registers an app that handles http view intents, so the checkout page's intent has a
        // handler on the device.
        installOtherApp(IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
    }

    @Test
    fun cryptoIsBoughtOnceTheTermsAreAccepted() {
        // A signed-in user with 200 euros; the order later takes 92 of them.
        val user = PartnerScreen.start(api, mapOf("EUR" to 200.0))
        installBrowser()
        // Limits of 10 to 1000 for the partner; the second test types 5 to fall under them.
        api.state.services.addPartner("binance1", "Binance", "Binance").apply { minAmount = 10.0; maxAmount = 1000.0 }
        val router = Robolectric.buildActivity(BinanceActivity::class.java, PartnerScreen.intent("binance1")).setup().get()
        val termsIntent = await("no terms opened") { shadowOf(router).nextStartedActivity }
        assertEquals(BinanceTermsActivity::class.java.name, termsIntent.component?.className)

        val terms = Robolectric.buildActivity(BinanceTermsActivity::class.java, termsIntent).setup().get()
        // The box's sentence links the declaration of consent.
        val sentence = terms.requireViewById<CheckBoxView>(R.id.checkboxAgree).text as Spanned
        val link = sentence.getSpans(0, sentence.length, ClickableSpan::class.java).single()
        // The sentence's one link must cover exactly the terms text from the resources.
        assertEquals(terms.getString(R.string.services_binance_select_termsconditions), sentence.substring(sentence.getSpanStart(link), sentence.getSpanEnd(link)))
        tap(terms.requireViewById<View>(R.id.checkboxAgree).requireViewById(R.id.checkBox))
        tap(await("confirm not enabled") { terms.requireViewById<TextView>(R.id.confirmButton).takeIf { it.isEnabled } })
        val exchangeIntent = await("no exchange opened") { shadowOf(terms).nextStartedActivity }
        // Accepting is recorded on the server as additional info for this user and partner.
        assert(api.state.services.additionalInfo[user to "binance1"]!!.contains("AcceptedTerms"))

        val exchange = Robolectric.buildActivity(BinanceExchangeActivity::class.java, exchangeIntent).setup().get()
        // 1 EUR buys 1/0.92 USDT.
        await("no rate") { exchange.requireViewById<TextView>(R.id.rateText).text.toString().takeIf { it == "1 EUR = 1.08696 USDT" } }
        exchange.requireViewById<MoneyInputView>(R.id.toInput).type(R.id.amountField, "92")
        // 92 euros typed in the euro field give 92 / 0.92 = 100 USDT in the other field.
        await("no USDT amount") { exchange.requireViewById<MoneyInputView>(R.id.fromInput).amount?.takeIf { it == 100.0 } }
        tap(await("continue not enabled") { exchange.requireViewById<TextView>(R.id.confirmButton).takeIf { it.isEnabled } })
        val checkout = await("the exchange's page not opened") { shadowOf(exchange).nextStartedActivity }
        val order = api.state.services.binanceOrders.values.single()
        assertEquals(100.0 to 92.0, order.cryptoAmount to order.fiatAmount)

        // On the exchange's page the user confirms; the order is paid from the wallet.
        val confirm = Regex("id=\"confirm\" href=\"([^\"]+)\"").find(URL(checkout.dataString).readText())!!.groupValues[1]
        URL(confirm).readText()
        // 200 - 92 = 108, compared with no tolerance.
        assertEquals(108.0, user.wallets.getValue("EUR"), 0.0)
    }

    @Test
    fun anAmountUnderThePartnersMinimumCannotBeOrdered() {
        PartnerScreen.start(api, mapOf("EUR" to 200.0))
        api.state.services.addPartner("binance1", "Binance", "Binance").apply { minAmount = 10.0; maxAmount = 1000.0 }
        val intent = Intent().putExtra("extra_service", PartnerScreen.service("binance1"))
        val exchange = Robolectric.buildActivity(BinanceExchangeActivity::class.java, intent).setup().get()
        // The screen shows its state's amount once the rate arrives: the amount is typed after that.
        await("no rate") { exchange.requireViewById<TextView>(R.id.rateText).text.ifEmpty { null } }
        val euros = exchange.requireViewById<MoneyInputView>(R.id.toInput)
        euros.type(R.id.amountField, "5")
        // 5 is under the minimum of 10, so the field shows an error and Confirm stays off.
        await("no minimum error") { euros.takeIf { it.hasError } }
        assertFalse(exchange.requireViewById<TextView>(R.id.confirmButton).isEnabled)
    }
}
