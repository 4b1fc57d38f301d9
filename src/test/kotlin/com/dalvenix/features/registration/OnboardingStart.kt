package com.dalvenix.features.registration

import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dalvenix.dalvenix.startApp
import com.dalvenix.libraries.onboarding.BaseOnboardingActivity
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The app DalvenixApplication started (with every module), on a device that has not registered yet. */
fun startOnboarding() {
    Settings.Secure.putString(startApp().contentResolver, Settings.Secure.ANDROID_ID, "new-device")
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
