/*
 * Drives the first-run screens under Robolectric. The welcome button starts the tour, the tour's
 * pager and dot indicator stay in step, and registering leads to the notification prompt and
 * clears the first-launch flag. The prompt and the registration intro each hand on to the next
 * screen by intent action and then finish. Every test builds its activity directly, taps through
 * the tap helper so debounce time has passed, and reads the started intent with nextStarted, which
 * polls. Koin gets the test's preferences repository before each test and is stopped after each
 * one.
 */
package com.dalvenix.features.intro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dalvenix.features.intro.databinding.ActivityOnboardingBinding
import com.dalvenix.features.intro.getstarted.GetStartedActivity
import com.dalvenix.features.intro.notification.NotificationPromptActivity
import com.dalvenix.features.intro.onboarding.OnboardingActivity
import com.dalvenix.features.intro.registration.RegistrationIntroActivity
import com.dalvenix.libraries.core.user.PreferencesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/** The first-run welcome and tour, the notification prompt, the terms and the start of registration. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Built on the private preferences file named after the package and registered in Koin below,
     * so the screens and the assertion on is_first_time_launched share this one instance.
     */
    private val preferences = PreferencesRepository(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))

    @Before
    fun start() {
        // What FirebaseInitProvider does when the app starts on a device, from the app's Firebase settings.
        loadKoinModules(module { single { preferences } })
        // Every media file Robolectric's MediaPlayer shadow is asked about reports a 100 ms
        // duration and no preparation delay, so a player a screen creates can prepare without real
        // media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @After
    fun stop() = stopKoin()

    /** Taps are debounced against the uptime clock, which starts near zero here: time moves on first. */
    private fun Activity.tap(id: Int): Boolean {
        // Idling the main looper for two seconds advances Robolectric's uptime clock. A debounce
        // window measured from near zero has then passed before the click; without this, the first
        // tap could be dropped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // performClick returns whether a click listener ran, and the !! makes a missing view fail
        // the test at once.
        return findViewById<View>(id)!!.performClick()
    }

    /** The next screen the activity starts; some start after a use case answers off the main thread. */
    private fun nextStarted(activity: Activity): Intent {
        // Polls up to 100 times, 20 ms apart. Each round runs queued main-thread work, such as a
        // result posted back from a background use case, and then checks for a started activity.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            // nextStartedActivity removes the intent it returns, so a later call sees the
            // following screen, not this one.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Reached only when about two seconds of polling started nothing.
        throw AssertionError("No screen was started")
    }

    @Test
    fun theTourShowsOneDotASlideAndRegisteringGoesOnToTheNotificationPrompt() {
        // setup() takes the activity through create, start and resume so its views exist and take
        // clicks.
        val welcome = Robolectric.buildActivity(GetStartedActivity::class.java).setup().get()
        welcome.tap(R.id.getStartedButton)
        val tourIntent = nextStarted(welcome)
        assertEquals(OnboardingActivity::class.java.name, tourIntent.component?.className)

        val tour = Robolectric.buildActivity(OnboardingActivity::class.java, tourIntent).setup().get()
        // The tour's layout root is the first child of the content frame; binding to it gives
        // typed access to the pager and indicator without the activity exposing its own binding.
        val binding = ActivityOnboardingBinding.bind(tour.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // Seven dots, one for each slide of the tour.
        assertEquals(7, binding.dotsIndicator.dotCount)
        // Positions are zero-based, so item 3 is the fourth slide; idling lets the page-change
        // callback move the indicator before it is read.
        binding.stepsViewpager.currentItem = 3
        ShadowLooper.idleMainLooper()
        assertEquals(3, binding.dotsIndicator.selectedDot)

        tour.tap(R.id.registerButton)
        assertEquals("com.dalvenix.features.intro.notificationprompt.open", nextStarted(tour).action)
        // The default passed is true, so this passes only if registering stored false under the
        // key.
        assertFalse(preferences.getBoolean("is_first_time_launched", true))
    }

    @Test
    fun decliningTheNotificationPromptOpensTheRegistrationIntro() {
        val prompt = Robolectric.buildActivity(NotificationPromptActivity::class.java).setup().get()
        prompt.tap(R.id.declineButton)
        assertEquals("com.dalvenix.features.intro.registrationinto.open", nextStarted(prompt).action)
        // isFinishing shows that the prompt closed itself after starting the next screen rather
        // than staying behind it.
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun theRegistrationIntroStartsRegistration() {
        val intro = Robolectric.buildActivity(RegistrationIntroActivity::class.java).setup().get()
        intro.tap(R.id.createAccountButton)
        assertEquals("com.dalvenix.features.registration.open", nextStarted(intro).action)
        assertTrue(intro.isFinishing)
    }
}
