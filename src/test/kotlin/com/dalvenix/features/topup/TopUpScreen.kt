package com.dalvenix.features.topup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.stubs.server.MethodCurrency
import com.dalvenix.stubs.server.TransactionMethod
import com.dalvenix.stubs.server.User
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The top-up screen of a signed-in user in the app, and what a user does on it. */
internal object TopUpScreen {
    /** The top-up methods (Settings codes, in this order) that the user's territory (DE) offers, in EUR. */
    fun offer(api: ApiServerRule, vararg codes: Int, describeCode: String? = null): List<TransactionMethod> {
        val methods = api.state.territories.getValue("DE").methods
        methods.clear()
        codes.forEach { methods += TransactionMethod(it, describeCode, listOf(MethodCurrency("EUR", 5.0, 1000.0, 5.0, 1000.0))) }
        return methods
    }

    fun start(api: ApiServerRule, balances: Map<String, Double> = mapOf("EUR" to 0.0)): User {
        val user = SignedInApp.start(api, balances)
        runBlocking { getKoin().get<SettingsUseCases.GetSettings>().execute(true) }
        return user
    }

    /** The screen as Actions opens it, once it shows the method's fragment. */
    fun <T : Fragment> open(method: Class<T>): Pair<TopUpActivity, T> {
        val activity = Robolectric.buildActivity(TopUpActivity::class.java, Intent("com.dalvenix.features.topup.open")).setup().get()
        return activity to await("${method.simpleName} not shown") {
            activity.supportFragmentManager.fragments.filterIsInstance(method).firstOrNull()?.takeIf { it.view != null }
        }
    }

    /** Types [amount] into the method's amount field and taps the screen's confirm button once it allows it. */
    fun pay(activity: TopUpActivity, fragment: Fragment, amount: String) {
        fragment.requireView().requireViewById<EditText>(com.dalvenix.libraries.core.R.id.amountField).setText(amount)
        val confirm = activity.requireViewById<View>(R.id.confirmButton)
        await("confirm not enabled") { confirm.takeIf { it.isEnabled && it.isShown } }
        tap(confirm)
    }

    /** What a browser shows of a stand-in page, and the "Pay" link on it. */
    fun payLink(page: String): String = Regex("href=\"([^\"]*)\">Pay<").find(URL(page).readText())!!.groupValues[1]

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
