/*
 * Drives a PIN entry screen whose subclasses supply the enter-PIN view model, which is also handed
 * to the base PIN activity through getPinViewModel. onCreate subscribes to each view model event
 * and maps it to a screen reaction: success, a wrong PIN, a blocked account, deactivation, an app
 * restart, biometric button visibility and biometric enrollment. A successful reactivation result
 * is fed back into restartAppEvent, so one observer restarts the app on both paths. onPause ends
 * the session whenever the user leaves before authenticating.
 */
package com.dalvenix.dalvenix.features.login.enterpin

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.dalvenix.dalvenix.R
import com.dalvenix.dalvenix.libraries.auth.BackgroundForegroundListener
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.dalvenix.libraries.biometric.authenticate
import com.dalvenix.libraries.core.extensions.restartApp
import com.dalvenix.libraries.core.views.DalvenixSnackbar
import com.dalvenix.libraries.pin.BasePinActivity
import com.dalvenix.libraries.pin.BasePinViewModel

abstract class BaseEnterPinActivity : BasePinActivity() {
    /**
     * Read lazily from the launching intent; missing extras or a missing key give false, so
     * success then only finishes this screen.
     */
    private val shouldOpenHomeScreen: Boolean by lazy {
        intent?.extras?.getBoolean("com.dalvenix.dalvenix.features.login.openhomescreen", false) ?: false
    }

    /**
     * Handed to authenticate during biometric enrollment; null is allowed.
     */
    abstract val onBiometricError: (() -> Unit)?

    abstract val enterPinViewModel: BaseEnterPinViewModel

    /**
     * Final so the base PIN logic and this class always drive the same view model instance.
     */
    final override fun getPinViewModel(): BasePinViewModel = enterPinViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once in onCreate, but used only when success opens the home screen.
        val options = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.stay_in_place
        )

        enterPinViewModel.successEvent.observe(this) {
            if (shouldOpenHomeScreen) {
                // API 33 and up uses the typed lookup; older versions read an untyped Parcelable
                // and cast it safely, so a wrong type yields null.
                val appIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("com.dalvenix.features.home.extra.appintent", ExternalAppIntent::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("com.dalvenix.features.home.extra.appintent") as? ExternalAppIntent
                }

                startActivity(Actions.createHomeIntent(this, appIntent), options.toBundle())
            }

            // Runs after every success, whether or not home was opened.
            finish()
        }

        enterPinViewModel.errorCodeEvent.observe(this) {
            pinErrorLabelView.run {
                // The event value is both the plural quantity and the format argument, e.g. 2
                // picks the plural form for 2 and prints 2.
                text = resources.getQuantityString(R.plurals.pin_wrong_error_message, it, it)
                visibility = View.VISIBLE
            }
        }

        enterPinViewModel.accountBlockedEvent.observe(this) {
            DalvenixSnackbar.Error.make(
                rootView as ViewGroup,
                R.string.account_blocked_title,
                R.string.account_blocked_message,
                showIndefinitely = true,
                activityAction = {
                    startActivity(Actions.createRecoverAccountIntent(this, true))
                }
            ).show()
            // Hides the wrong-PIN label so it does not show alongside the blocked-account
            // snackbar.
            pinErrorLabelView.visibility = View.GONE
        }

        enterPinViewModel.deactivatedEvent.observe(this) {
            val intent = Intent(this, EnterPinAppDeactivatedActivity::class.java)
            startActivityForResult(
                intent,
                reactivatingRequestCode
            )
        }

        enterPinViewModel.restartAppEvent.observe(this) {
            // Set before restartApp so the flag is already in place when the app starts again.
            BackgroundForegroundListener.loginPromptSuppressed = true
            restartApp()
        }

        enterPinViewModel.biometricButtonVisible.observe(this) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            biometricButtonView.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        // The event carries the cipher to authenticate with, and the cipher returned on success is
        // passed to enrollBiometrics.
        enterPinViewModel.enrollCipherEvent.observe(this) {
            authenticate(
                it,
                R.string.biometric_enroll_button_title,
                R.string.biometric_enroll_desc,
                onBiometricError
            ) { newCipher ->
                enterPinViewModel.enrollBiometrics(newCipher)
            }
        }
    }

    final override fun onPause() {
        super.onPause()
        // Leaving the screen before a successful login ends the session
        if (!enterPinViewModel.authenticated) {
            enterPinViewModel.sessionController.stopSession()
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            reactivatingRequestCode -> {
                // Clears biometric data, then setting restartAppEvent triggers the observer in
                // onCreate, which sets the suppression flag and restarts.
                if (resultCode == RESULT_OK) {
                    enterPinViewModel.run {
                        biometricsManager.clearBiometricData()
                        restartAppEvent.value = Unit
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise results from the deactivation screen.
         */
        const val reactivatingRequestCode = 45067
    }
}
