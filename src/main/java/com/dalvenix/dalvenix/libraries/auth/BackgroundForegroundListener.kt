/*
 * Lifecycle observer that opens the enter-PIN action when its owner starts again after a pause. It
 * does so only if the user was logged in when the observer was built, the shared suppression flag
 * is off, and the session has no token data or its expiry has passed. The wasPaused flag set in
 * onPause links the two callbacks, so a start with no prior pause does nothing.
 */
package com.dalvenix.dalvenix.libraries.auth

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.session.SessionController
import java.time.ZonedDateTime

class BackgroundForegroundListener constructor(
    private val context: Context,
    private val userIsLoggedIn: Boolean,
    private val sessionController: SessionController
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {
        if(wasPaused) {
            wasPaused = false
            if(!userIsLoggedIn || loginPromptSuppressed) {
                return
            }
            sessionController.tokenData.let {
                if(it == null || ZonedDateTime.now().isAfter(it.expires)) {
                    val options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_up, R.anim.slide_in_down)
                    val createIntent = Actions.createIntent(context, "com.dalvenix.features.login.enterpin.open")
                    createIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(createIntent, options.toBundle())
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
        wasPaused = true
    }

    companion object {
        /**
         * Shared by all instances; while true, no instance opens the prompt, yet wasPaused is
         * still reset.
         */
        var loginPromptSuppressed = false
    }

    private var wasPaused: Boolean = false
}
