/*
 * Signs a user in through HomeApp, opens settings and follows its edit button to the profile
 * screen. One test checks that an invalid e-mail address shows an error and keeps save disabled,
 * while a valid one is saved on the server and ends the screen with RESULT_OK. The other confirms
 * deactivation and expects the user to be deactivated and the app restarted.
 */
package com.dalvenix.features.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.home.HomeApp
import com.dalvenix.features.home.HomeApp.sheet
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.settings.SettingsActivity
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.UserStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The e-mail address changed from the profile screen that settings opens, and the profile deactivated. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The profile screen as the settings screen's edit button opens it. */
    private fun open(): Pair<User, ProfileActivity> {
        val user = HomeApp.start(api, mapOf("EUR" to 10.0)).apply { firstName = "Ana"; lastName = "Horvat"; email = "ana@example.com" }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent()).setup().get()
        // The edit button is tapped only after the settings view model holds the profile.
        await("no profile") { settings.viewModel.profile }
        tap(settings.requireViewById<View>(R.id.editProfileButton))
        // Robolectric records the activity that settings started without creating it, so the
        // profile screen is built here from that recorded intent.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        return user to profile
    }

    @Test
    fun aValidNewAddressIsSavedAndAnInvalidOneRefused() {
        val (user, profile) = open()
        val email = profile.requireViewById<TextInputView>(R.id.emailInput)
        val save = profile.requireViewById<View>(R.id.saveChangesButton)
        assertEquals("ana@example.com", email.text)
        // An address without a dot in its domain is refused: an error appears and save stays
        // disabled.
        email.text = "ana@example"
        await("no error shown") { email.error }
        assertFalse(save.isEnabled)

        email.text = "ana.horvat@example.com"
        assertTrue(save.isEnabled)
        tap(save)
        await("not saved") { user.email.takeIf { it == "ana.horvat@example.com" } }
        profile.sheet("SuccessDialog")
        profile.finish()
        // The screen sets RESULT_OK once the change has been saved and the success dialog shown.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
    }

    @Test
    fun theProfileIsDeactivatedOnceConfirmed() {
        val (user, profile) = open()
        tap(profile.requireViewById<View>(R.id.deactivatePhoneNumberButton))
        tap(profile.sheet("ConfirmDialog").requireViewById<TextView>(R.id.confirm))
        await("not deactivated") { user.status.takeIf { it == UserStatus.DEACTIVATED } }
        val restart = await("the app not restarted") { shadowOf(profile).nextStartedActivity }
        // The restart goes through ProcessPhoenix's activity, which the package manager resolves
        // from the started intent.
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", profile.packageManager.resolveActivity(restart, 0)?.activityInfo?.name)
    }
}
