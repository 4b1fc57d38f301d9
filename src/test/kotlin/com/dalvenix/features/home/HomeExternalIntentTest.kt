package com.dalvenix.features.home

import android.content.Intent
import android.net.Uri
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.features.cardsecure.CardSecureActivity
import com.dalvenix.dalvenix.await
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.dalvenix.libraries.domain.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen opened with an outside intent starts the screen the intent names, and a broken partner link none. */
@RunWith(RobolectricTestRunner::class)
class HomeExternalIntentTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The intents the home screen opened with [appIntent] starts, until one is [wanted] or the wait ends. */
    private fun started(appIntent: ExternalAppIntent, wanted: (Intent) -> Boolean): List<Intent> {
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent("com.dalvenix.features.home.open").putExtra(Actions.Extras.Home.EXTERNAL_APP_INTENT, appIntent)).setup().get()
        val intents = mutableListOf<Intent>()
        runCatching { await("") { shadowOf(home).nextStartedActivity?.let { intents += it }; intents.takeIf { it.any(wanted) } } }
        return intents
    }

    @Test
    fun anOutsideIntentOpensTheScreenItNames() {
        HomeApp.start(api, mapOf("EUR" to 10.0))
        val payment = { intent: Intent -> intent.action == "com.dalvenix.features.services.private.payment" }
        val template = started(ExternalAppIntent.TransactionTemplate("template-7"), payment).single(payment)
        assertEquals("template-7", template.getStringExtra("com.dalvenix.features.services.private.notification.extra"))

        val cardSecure = { intent: Intent -> intent.component?.className == CardSecureActivity::class.java.name }
        val secure = started(ExternalAppIntent.OpenCardSecure("tx-42"), cardSecure).single(cardSecure)
        assertEquals("tx-42", secure.getStringExtra("com.dalvenix.features.cardsecure.extra"))

        // A partner link without its query is dropped: no payment screen starts.
        assertTrue(started(ExternalAppIntent.PartnerPayment(Uri.parse("dalvenix://partner/pay")), payment).none(payment))
    }
}
