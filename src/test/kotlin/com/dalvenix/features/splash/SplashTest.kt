package com.dalvenix.features.splash

import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.tap
import com.dalvenix.dalvenix.installOtherApp
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.startApp
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.stubs.server.FACE_START
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules of the launch: the route by the device's user state, and the update prompts the settings ask for. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
        const val HOME = "com.dalvenix.features.home.open"
    }

    private val app by lazy { startApp() }
    private val preferences get() = getKoin().get<PreferencesRepository>()

    @After
    fun stop() {
        api.state.forceUpdateDays = null
    }

    /** The splash as the launcher starts it. */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** The actions of the screens [splash] started once it finished, in the order started (the shadow hands the last first); each is answered by an activity. */
    private fun routes(splash: SplashActivity): List<String?> {
        await("route") { splash.isFinishing.takeIf { it } }
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed().map {
            assertNotNull(it.action, app.packageManager.resolveActivity(it, 0))
            it.action
        }
    }

    private fun dialog(splash: SplashActivity, type: Class<out DialogFragment>): View = await<View>(type.simpleName) {
        (splash.supportFragmentManager.findFragmentByTag(type.simpleName) as? DialogFragment)?.view
    }

    @Test
    fun theSplashRoutesByTheUsersState() {
        // A first start: the intro over home.
        assertEquals(listOf(HOME, "com.dalvenix.features.intro.open"), routes(launch()))
        // Intro seen, no user on the device: home.
        preferences.putBoolean("is_first_time_launched", false)
        assertEquals(listOf(HOME), routes(launch()))
        // A recovery on this device that waits for the face video: the face re-verification over home.
        val user = api.state.addUser("+385917654321", "1234")
        val key = RSAKeyGenerator(2048).generate()
        val enrolment = api.state.enrol(key.toRSAPublicKey(), user.phone, null, user).apply { faceAction = FACE_START }
        getKoin().get<RecoverAccountData>().apply {
            applicationId = enrolment.applicationId
            rsaKey = key
            loginVideoVerificationStatus = FACE_START
        }
        assertEquals(listOf(HOME, "com.dalvenix.features.profileverification.login.open"), routes(launch()))
        // A user whose token is still valid: home without the PIN.
        SignedInApp.start(api, mapOf("EUR" to 0.0))
        assertEquals(listOf(HOME), routes(launch()))
    }

    @Test
    fun anOptionalUpdateIsOfferedOnceADayAndAForcedOneOnlyOpensTheStore() {
        preferences.putBoolean("is_first_time_launched", false)
        api.state.forceUpdateDays = 3
        // Offered on the first check; later goes on into the app, and the same day it is not offered again.
        val offered = launch()
        tap(dialog(offered, AppUpdateAvailableDialog::class.java).requireViewById<View>(R.id.button_later))
        assertEquals(listOf(HOME), routes(offered))
        assertEquals(listOf(HOME), routes(launch()))
        // The next day it is offered again.
        preferences.putString("key_last_dialog_shown_date", LocalDate.now().minusDays(1).toString())
        dialog(launch(), AppUpdateAvailableDialog::class.java)

        // Forced: the update opens the store and the app goes no further.
        installOtherApp(IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        api.state.forceUpdateDays = 0
        val forced = launch()
        tap(dialog(forced, AppUpdateMandatoryDialog::class.java).requireViewById<View>(R.id.button_update))
        assertEquals(listOf(Intent.ACTION_VIEW), routes(forced))
    }

    @Test
    fun anOldProfileWithoutRegistrationDataIsDroppedAndTheAppStarts() {
        // An earlier version's profile of a user who never registered on this device.
        preferences.putBoolean("is_first_time_launched", false)
        preferences.putString("user_profile", """{"personalInfoStatus":"VERIFIED"}""")
        assertEquals(listOf(HOME), routes(launch()))
        assertEquals("", preferences.getString("user_profile", "x"))
    }
}
