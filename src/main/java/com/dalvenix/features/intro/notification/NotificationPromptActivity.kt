/*
 * Shows a prompt asking the user to allow notifications, then sends them on to the next screen. On
 * creation it records in the background that the prompt was shown, then starts a confetti
 * animation and a sound and wires up two buttons. Decline navigates at once. Allow goes through a
 * PermissionsDelegate that is given navigateAfterPrompt for both of its callbacks, so the next
 * screen is reached whether or not the permission is granted. The destination depends only on two
 * boolean intent extras.
 */
package com.dalvenix.features.intro.notification

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.intro.R
import com.dalvenix.features.intro.databinding.ActivityNotificationPromptBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.extensions.removeOnBackPressedCallback
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.permissions.PermissionsDelegate
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class NotificationPromptActivity : BaseActivity2<Unit, Unit>() {

    /**
     * False when there is no intent or the extra is missing; isLoggedIn below follows the same
     * rule.
     */
    private val isSignIn: Boolean by lazy {
        intent?.getBooleanExtra(IS_SIGNIN_EXTRA, false) ?: false
    }

    private val isLoggedIn: Boolean by lazy {
        intent?.getBooleanExtra(IS_LOGGED_IN_EXTRA, false) ?: false
    }

    private val setIsNotificationPromptDisplayedUseCase:
        UserUseCases.SetIsNotificationPromptDisplayed by inject()

    private val postNotificationsPermissionDelegate: PermissionsDelegate by lazy {
        PermissionsDelegate(
            this,
            Manifest.permission.POST_NOTIFICATIONS,
            ::navigateAfterPrompt,
            ::navigateAfterPrompt,
        )
    }

    private val mediaPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.notification) }

    /**
     * isLoggedIn is checked first, so when both extras are true the activity only finishes and
     * shows whatever lies beneath it.
     */
    private fun navigateAfterPrompt() {
        if (isLoggedIn) {
            finish()
        } else if (isSignIn) {
            startActivityAndFinish(
                Actions.createRecoverAccountIntent(this, true),
            )
        } else {
            // With REORDER_TO_FRONT, an existing registration activity in the task is brought
            // forward instead of a new one being stacked.
            startActivityAndFinish(
                Actions.createIntent(this, REGISTRATION_OPEN_ACTION)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            )
        }
    }

    /**
     * Inflated on first access, with no locking.
     */
    private val binding by lazy(NONE) { ActivityNotificationPromptBinding.inflate(layoutInflater) }

    /**
     * With no view model, renderState and consumeEvent have no state or events to handle.
     */
    override fun getViewModel(): BaseViewModel2<Unit, Unit>? = null

    override fun getViewBinding(): ViewBinding = binding

    override fun renderState(state: Unit) {
        // no-op
    }

    override fun consumeEvent(event: Unit) {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            scrollView.attachStickyFooter(
                Color.BLACK,
                stickyFooter = bottomFrame,
            )
        }

        // Runs only when a lifecycle scope is found, so the flag may go unset.
        findLifecycleScope()?.launch {
            setIsNotificationPromptDisplayedUseCase(true)
        }

        binding.declineButton.setDebouncedOnTapListener {
            navigateAfterPrompt()
        }

        binding.allowButton.setDebouncedOnTapListener {
            // A granted permission skips the system dialog; otherwise the request code sent here
            // is matched in onRequestPermissionsResult.
            postNotificationsPermissionDelegate.run {
                if (hasPermissions()) {
                    checkAndDispatch()
                } else {
                    requestPermissionsWithCode(POST_NOTIFICATION_PERMISSION_CODE)
                }
            }
        }

        binding.confetti.playAnimation()

        mediaPlayer.start()
        removeOnBackPressedCallback()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only this screen's request code reaches the delegate; any other result is handed to the
        // base class.
        if (requestCode == POST_NOTIFICATION_PERMISSION_CODE) {
            postNotificationsPermissionDelegate.checkAndDispatch()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStop() {
        super.onStop()
        // Frees the player once the screen is no longer visible.
        mediaPlayer.release()
    }

    companion object {
        private const val IS_SIGNIN_EXTRA = "com.dalvenix.features.intro.issignin.extra"
        private const val IS_LOGGED_IN_EXTRA = "com.dalvenix.features.intro.isloggedin.extra"
        private const val REGISTRATION_OPEN_ACTION = "com.dalvenix.features.intro.registrationinto.open"
        /**
         * Must be the same value in the request and in the result check.
         */
        private const val POST_NOTIFICATION_PERMISSION_CODE = 44203
    }
}
