package com.dalvenix.dalvenix.features.login

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.R
import com.dalvenix.dalvenix.features.login.changepin.ChangePinActivity
import com.dalvenix.dalvenix.features.login.changepin.ChangePinSuccessActivity
import com.dalvenix.dalvenix.features.login.enterpin.EnterPinActivity
import com.dalvenix.dalvenix.features.login.enterpin.EnterPinAppDeactivatedActivity
import com.dalvenix.dalvenix.newProcess
import com.dalvenix.dalvenix.registeredUser
import com.dalvenix.dalvenix.startApp
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.splash.SplashActivity
import com.dalvenix.libraries.core.PinHasher
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.UserStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** The PIN screen, biometric enrolment, a deactivated app and the PIN change, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    private lateinit var user: User
    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Runs after startApp sets its own ANDROID_ID, so the app sees device-1.
        Settings.Secure.putString(startApp().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        user = registeredUser(api.state, "+385911234567", "1234")
    }

    @After
    fun stop() {
        api.state.users.remove(user)
    }

    /**
     * Sets whether the shadowed BiometricManager reports that the device can authenticate. The
     * enrolment test sets true and expects a prompt; the others set false.
     */
    private fun biometrics(available: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(available)

    /**
     * Clicks one key per character; a character c maps to the id named pinKeyc, so only digits
     * find a view.
     */
    private fun Activity.type(pin: String) = pin.forEach { digit ->
        val id = resources.getIdentifier("pinKey$digit", "id", packageName)
        findViewById<View>(id)!!.performClick()
    }

    /**
     * Up to 300 rounds of idling the looper, checking, and sleeping 20 ms of real time so
     * background threads can answer, about 6 s before fail; unlike the file-level await, it does
     * not move the clock on.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("no $what")
    }

    /**
     * The open-home extra decides whether a right PIN starts home; the first test passes true and
     * checks for the home action.
     */
    private fun enterPin(openHome: Boolean = false) = Robolectric.buildActivity(
        EnterPinActivity::class.java,
        Intent("com.dalvenix.features.login.enterpin.open")
            .putExtra("com.dalvenix.dalvenix.features.login.openhomescreen", openHome)
    ).setup().get()

    @Test
    fun wrongPinCountsDownRightPinOpensHome() {
        biometrics(false)
        val screen = enterPin(openHome = true)

        screen.type("0000")
        // The test expects one wrong PIN to leave 2 attempts, so the plural is formatted with the
        // count 2.
        val twoLeft = app.resources.getQuantityString(R.plurals.pin_wrong_error_message, 2, 2)
        await("remaining attempts") { screen.pinErrorLabelView.text.toString() == twoLeft }
        assertEquals(View.VISIBLE, screen.pinErrorLabelView.visibility)

        screen.type("1234")
        await("login") { screen.isFinishing }
        // nextStartedActivity consumes the started intent; the home action together with a
        // non-null tokenData shows the right PIN logged in.
        assertEquals("com.dalvenix.features.home.open", shadowOf(screen).nextStartedActivity.action)
        assertTrue(getKoin().get<SessionController>().tokenData != null)
    }

    @Test
    fun declinedEnrolmentIsNotAskedAgain() {
        biometrics(true)
        val screen = enterPin()
        screen.type("1234")
        // With biometrics available, the right PIN brings up the enrolment prompt as a fragment.
        await("enrolment prompt") { screen.supportFragmentManager.fragments.isNotEmpty() }

        // single() also asserts that the prompt is the only fragment; notNow declines enrolment.
        screen.supportFragmentManager.fragments.single().requireView().findViewById<View>(R.id.notNowTextView)!!.performClick()
        // The follow-up note is recognised as the fragment with an approve button but no notNow
        // button, unlike the prompt, which had both.
        await("rejected note") { screen.supportFragmentManager.fragments.any { it.isAdded && it.view?.findViewById<View>(R.id.approveTextView) != null && it.view?.findViewById<View>(R.id.notNowTextView) == null } }
        screen.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.approveTextView)!!.performClick()

        await("login") { screen.isFinishing }
        // The default passed is true, so reading false proves the app stored the refusal.
        assertFalse(getKoin().get<PreferencesRepository>().getBoolean("should_show_biometric_enroll", true))
    }

    /** The screen the manifest names for [intent], built as the system starts it. */
    private fun show(intent: Intent): Activity {
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent(intent).setClassName(app, name)).setup().get()
    }

    @Test
    fun deactivatedAppIsActivatedAgainThroughARestart() {
        biometrics(false)
        getKoin().get<PreferencesRepository>().putBoolean("is_first_time_launched", false)
        user.status = UserStatus.DEACTIVATED
        val screen = enterPin()
        screen.type("1234")
        // peek leaves the intent in place for nextStartedActivity on the next line.
        await("reactivation") { shadowOf(screen).peekNextStartedActivity() != null }
        val deactivated = shadowOf(screen).nextStartedActivity
        assertEquals(EnterPinAppDeactivatedActivity::class.java.name, deactivated.component!!.className)
        val notice = Robolectric.buildActivity(EnterPinAppDeactivatedActivity::class.java, deactivated).setup().get()
        tap(notice.requireViewById<View>(com.dalvenix.dalvenix.features.login.R.id.continueButton))
        // Hands the notice's result back to the PIN screen; the test then expects ProcessPhoenix's
        // restart activity to be started.
        shadowOf(screen).receiveResult(deactivated, shadowOf(notice).resultCode, shadowOf(notice).resultIntent)

        // ProcessPhoenix's restart: its activity (declared in the manifest) ends the process; a new one starts the launcher.
        val phoenix = shadowOf(screen).nextStartedActivity
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", app.packageManager.resolveActivity(phoenix, 0)!!.activityInfo.name)
        // phoenix_restart_intents holds the intents to start after the restart; single() expects
        // exactly one, the launcher.
        val launcher = phoenix.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()
        // Fresh process-wide state and a new application instance; the launcher is then shown in
        // it.
        newProcess()
        assertEquals(SplashActivity::class.java, show(launcher).javaClass)
        // Uses the file-level await, which moves the clock on, to catch the activity the splash
        // screen starts.
        val pin = show(com.dalvenix.dalvenix.await("the PIN screen") { shadowOf(app).nextStartedActivity })
        assertEquals(EnterPinActivity::class.java, pin.javaClass)
        pin.type("1234")
        await("home") { shadowOf(app).peekNextStartedActivity()?.action == "com.dalvenix.features.home.open" }
        assertTrue(getKoin().get<SessionController>().tokenData != null)
        assertEquals(UserStatus.ACTIVE, user.status)
    }

    @Test
    fun changePinNeedsTheOldPinAndTheSameNewPinTwice() {
        biometrics(false)
        // Gets a session token with the current PIN before the change screen opens.
        runBlocking { getKoin().get<SessionController>().refreshToken("1234") }
        val screen = Robolectric.buildActivity(ChangePinActivity::class.java, Intent("com.dalvenix.features.login.changepin.open")).setup().get()

        // Twelve digits: the old PIN, the new one, then its repeat. The mismatch is asserted at
        // once with no waiting, as the two new PINs differ on the device.
        screen.type("1234" + "5678" + "5679")
        assertEquals(app.getString(R.string.change_pin_error_new_pin_dont_match), screen.pinErrorLabelView.text.toString())

        screen.type("9999" + "5678" + "5678")
        await("refusal") { screen.pinErrorLabelView.text.toString() == app.getString(R.string.change_pin_error_old_pin) }

        screen.type("1234" + "5678" + "5678")
        await("success") { screen.isFinishing }
        assertEquals(ChangePinSuccessActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(PinHasher.hashPin("5678").lowercase(), user.pinHash)
    }
}
