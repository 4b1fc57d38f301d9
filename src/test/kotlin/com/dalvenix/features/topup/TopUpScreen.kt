package com.dalvenix.features.topup

import android.os.Looper
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.features.cards.CardsFeature
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.locations.LocationsLibrary
import com.dalvenix.libraries.nikulipe.TopUpLibrary
import com.dalvenix.libraries.profile.ProfileLibrary
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.transactionmethods.TransactionMethodsLibrary
import com.dalvenix.stubs.server.MethodCurrency
import com.dalvenix.stubs.server.TransactionMethod
import com.dalvenix.stubs.server.User
import com.google.firebase.FirebaseApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The top-up screen's parts for a signed-in user, with the modules the app loads for them. */
internal object TopUpScreen {
    /** The top-up methods (Settings codes, in this order) that the user's territory (DE) offers, in EUR. */
    fun offer(api: ApiServerRule, vararg codes: Int): List<TransactionMethod> {
        val methods = api.state.territories.getValue("DE").methods
        methods.clear()
        codes.forEach { methods += TransactionMethod(it, null, listOf(MethodCurrency("EUR", 5.0, 1000.0, 5.0, 1000.0))) }
        return methods
    }

    fun start(api: ApiServerRule, balances: Map<String, Double> = mapOf("EUR" to 0.0)): User {
        val user = SignedInApp.start(api, balances)
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        with(TopUpFeature) {
            loadKoinModules(listOf(module, routingModule, viewModule, dataModule, configurationModule, repositoryModule,
                useCasesModule, networkModule, validationModule, paymentModule))
        }
        loadKoinModules(listOf(CardsFeature.cardsModule, CardsFeature.cardTopUpModule, ProfileLibrary.profileModule,
            TransactionMethodsLibrary.transactionMethodsModule, LocationsLibrary.module, TopUpLibrary.module))
        runBlocking { getKoin().get<SettingsUseCases.GetSettings>().execute(true) }
        return user
    }

    fun <T> await(what: String, value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError(what)
    }
}
