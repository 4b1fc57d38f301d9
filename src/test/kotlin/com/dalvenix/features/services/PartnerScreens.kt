package com.dalvenix.features.services

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.locations.LocationsLibrary
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.privateservices.PrivateServicesLibrary
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import com.dalvenix.stubs.server.User
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The services tests' start: a signed-in user with the services modules loaded as DalvenixApplication loads them. */
internal object PartnerScreens {
    fun start(api: ApiServerRule, balances: Map<String, Double>): User {
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        val user = SignedInApp.start(api, balances)
        loadKoinModules(listOf(ServicesFeature.module, PrivateServicesLibrary.module, LocationsLibrary.module))
        return user
    }

    /** Lets the main looper run until [value] gives something. */
    fun <T> await(what: String, value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError(what)
    }

    /** A tap, a second after the last: the app's tap listeners drop taps that follow another within their debounce time. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** The partner in full, as the app opens it (GetPartnerDetail). */
    fun service(partnerId: String): PrivateService =
        (runBlocking { getKoin().get<PartnerUseCases.GetPrivateServiceDetails>().execute(partnerId) } as Either.Right<*>).value as PrivateService

    /** The next activity [activity] started. */
    fun next(activity: Activity): Intent = await("nothing started") { shadowOf(activity).nextStartedActivity }
}
