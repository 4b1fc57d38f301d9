package com.dalvenix.features.registration

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dalvenix.dalvenix.libraries.auth.AuthLibrary
import com.dalvenix.dalvenix.startApp
import com.dalvenix.features.recoveraccount.RecoverAccountFeature
import com.dalvenix.features.settings.SettingsFeature
import com.dalvenix.features.registration.userdetection.userDetectionModule
import com.dalvenix.libraries.biometric.BiometricsLibrary
import com.dalvenix.libraries.customersupport.CustomerSupportLibrary
import com.dalvenix.libraries.flags.FlagsLibrary
import com.dalvenix.libraries.onboarding.BaseOnboardingActivity
import com.dalvenix.libraries.onboarding.OnboardingLibrary
import com.dalvenix.libraries.phoneinput.PhoneInputLibrary
import com.dalvenix.libraries.pushnotifications.PushNotificationsLibrary
import com.dalvenix.libraries.settings.SettingsLibrary
import com.dalvenix.libraries.territory.TerritoryLibrary
import com.dalvenix.libraries.videoverification.VideoVerificationLibrary
import org.junit.Assert.fail
import org.koin.core.context.loadKoinModules
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The app's start, with the registration and recovery features and the libraries they use loaded as DalvenixApplication loads them. */
fun startOnboarding() {
    Settings.Secure.putString(startApp().contentResolver, Settings.Secure.ANDROID_ID, "new-device")
    loadKoinModules(
        listOf(
            RegistrationFeature.routingModule, RegistrationFeature.viewModule, RegistrationFeature.module,
            RegistrationFeature.configurationModule, RegistrationFeature.dataModule, RegistrationFeature.mobileAppConfiguration,
            userDetectionModule, RegistrationFeature.activationModule, RegistrationFeature.activationMrzModule,
            RecoverAccountFeature.viewModule, RecoverAccountFeature.configurationModule, RecoverAccountFeature.dataModule,
            RecoverAccountFeature.newPhoneNumberModule, RecoverAccountFeature.validationModule,
            RecoverAccountFeature.verificationModule, RecoverAccountFeature.facialRecognitionModule
        )
    )
    AuthLibrary.init()
    loadKoinModules(listOf(PhoneInputLibrary.phoneInputModule, PhoneInputLibrary.contactsModule))
    loadKoinModules(listOf(SettingsFeature.settingsModule, SettingsLibrary.settingsModule, TerritoryLibrary.territoryModule, OnboardingLibrary.onboardingModule))
    BiometricsLibrary.init()
    loadKoinModules(PushNotificationsLibrary.pushNotificationsModule)
    FlagsLibrary.init()
    loadKoinModules(CustomerSupportLibrary.customerSupportModule)
    VideoVerificationLibrary.init()
}

/** Lets the main looper and the clock run (past the taps' debounce) until [done] gives a value. */
fun <T> await(what: String, done: () -> T?): T {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        done()?.let { return it }
        Thread.sleep(50)
    }
    fail("no $what")
    throw AssertionError()
}

/** The onboarding screen shown in the activity's navigation host. */
val BaseOnboardingActivity.screen: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.onboardingNavFragment)!!.childFragmentManager.primaryNavigationFragment!!

fun BaseOnboardingActivity.awaitScreen(type: Class<out Fragment>): Fragment = awaitScreen(type.simpleName)

fun BaseOnboardingActivity.awaitScreen(name: String): Fragment =
    await(name) { screen.takeIf { it.javaClass.simpleName == name && it.isResumed } }

fun BaseOnboardingActivity.tapFab() {
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
    binding.fab.binding.card.performClick()
}

fun Fragment.type(id: Int, text: String) = requireView().requireViewById<EditText>(id)!!.setText(text)
