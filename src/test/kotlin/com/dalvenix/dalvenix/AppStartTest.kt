package com.dalvenix.dalvenix

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import com.dalvenix.dalvenix.features.login.enterpin.EnterPinActivity
import com.dalvenix.features.home.HomeActivity
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.features.splash.SplashActivity
import com.dalvenix.libraries.core.session.SessionController
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** The app starts as a device starts it: DalvenixApplication from the manifest loads every module; the launcher is the splash screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    /**
     * Koin's global context outlives each test's application; stopping it after each test lets the
     * next application start its own.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun applicationLoadsEveryModuleAndTheLauncherIsSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(DalvenixApplication::class.java, app.javaClass)
        assertNotNull(getKoin().get<SessionController>())
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
    }

    /** The activity the manifest names for [intent], built as the system would start it. */
    private fun show(intent: Intent): Activity {
        val app = RuntimeEnvironment.getApplication()
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        // Copies the intent before setting its class, so the caller's intent is left unchanged;
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, Intent(intent).setClassName(app, name)).setup().get()
    }

    /** The next activity the app asks for, once its background work and the main looper have run. */
    private fun next(): Intent {
        // Up to 200 rounds of 50 ms of real sleep plus 50 ms of looper time, about 10 s in all;
        // the first started activity found is returned, otherwise an AssertionError is thrown.
        repeat(200) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
        }
        throw AssertionError("no next screen")
    }

    @Test
    fun aRegisteredUserReachesHomeFromTheLauncher() {
        val app = startApp()
        registeredUser(api.state, "+385911234567", "1234", mapOf("EUR" to 25.0))
        // With the first-launch flag cleared and biometrics reported unavailable, the test expects
        // the splash screen to open the PIN screen next.
        getKoin().get<PreferencesRepository>().putBoolean("is_first_time_launched", false)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)

        show(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val pin = show(next())
        assertEquals(EnterPinActivity::class.java, pin.javaClass)
        "1234".forEach { pin.findViewById<View>(pin.resources.getIdentifier("pinKey$it", "id", pin.packageName))!!.performClick() }
        val home = show(next())
        assertEquals(HomeActivity::class.java, home.javaClass)
        assertFalse(home.isFinishing)
    }
}
