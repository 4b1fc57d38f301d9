package com.dalvenix.features.services

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.shared.navigation.ServicesNavigator
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import com.dalvenix.stubs.server.User
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The start of the partner tests: a signed-in user, and a partner's screen opened as the app opens it. */
object PartnerScreen {
    fun start(api: ApiServerRule, balances: Map<String, Double>): User = SignedInApp.start(api, balances)

    /** The partner's details through the app's use case, as the services list reads them before opening one. */
    fun service(partnerId: String): PrivateService =
        (runBlocking { getKoin().get<PartnerUseCases.GetPrivateServiceDetails>().execute(partnerId) } as Either.Right).value!!

    /** The intent ServicesNavigator sends for the partner. */
    fun intent(partnerId: String): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        getKoin().get<ServicesNavigator>().navigateToService(host, service(partnerId))
        return shadowOf(host).nextStartedActivity
    }

    /** The next activity [activity] started. */
    fun next(activity: Activity): Intent = await("nothing started") { shadowOf(activity).nextStartedActivity }

    fun View.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).descendants() } } ?: emptySequence())

    /** Presses [view] long once the debounce has passed. */
    fun longTap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performLongClick()
    }

    /** Taps the confirm button of the payment confirmation sheet. */
    fun FragmentActivity.confirmPayment() {
        val sheet = await("no confirmation") { supportFragmentManager.findFragmentByTag("ConfirmPaymentBottomSheet") as DialogFragment? }
        await("confirmation not shown") { sheet.view }.requireViewById<TextView>(com.dalvenix.libraries.core.R.id.confirmButton).let(::tap)
    }
}
