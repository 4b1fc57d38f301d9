package com.dalvenix.features.profileverification.login.pending

import android.app.ActivityOptions
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.BaseVerificationActivity
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.extensions.collectWithLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment host for the login verification waiting screen.
 *
 * It observes [LoginVerificationPendingViewModel] and translates each
 * [LoginVerificationPendingEvent] navigation event into an Intent followed by finishing the activity.
 *
 * Toolbar configuration:
 * - The progress is set to step 4 and shown.
 * - The back button is disabled (`setOnBackTappedListener(null)` + `View.INVISIBLE`).
 *
 * Notes:
 * - [findVerificationActivity] returns the parent [BaseVerificationActivity] so we can configure
 *   the shared toolbar.
 * - After starting the next screen the current activity is finished so the user cannot press back
 *   from the next screen into the waiting state.
 */
class LoginVerificationPendingFragment : BaseFragment() {

    override val layoutResId: Int = R.layout.login_verification_pending

    /**
     * The Koin-provided ViewModel is scoped to this fragment, so it survives configuration
     * changes.
     */
    override val viewModel: LoginVerificationPendingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure the toolbar via the parent BaseVerificationActivity.
        findVerificationActivity()?.let { toolbarHost ->
            BaseVerificationActivity.updateProgress(toolbarHost, 4)
            toolbarHost.setProgressVisible(true)
            toolbarHost.toolbar.apply {
                // Disable the back button listener — the user must not navigate back
                // from the waiting state.
                onBackTappedListener = null
                // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does
                // not shift.
                backButton.visibility = View.INVISIBLE
            }
        }

        // Collect navigation events while the view lifecycle is RESUMED and start the next screen.
        viewModel.events.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.RESUMED) { event ->
            when (event) {
                is LoginVerificationPendingEvent.OpenPinScreen -> {
                    // If the host is not a BaseVerificationActivity, the event is consumed and no
                    // navigation happens.
                    findVerificationActivity()?.let { activity ->
                        activity.startActivity(Actions.createShowPinIntent(activity))
                        // Finish the verification host so no verification activity stays in the back stack.
                        activity.finish()
                    }
                }

                is LoginVerificationPendingEvent.OpenLoginVerificationErrorScreen -> {
                    // The action code from the event is handed unchanged to the error screen.
                    val intent = Actions.createProfileVerificationLoginIntent(
                        requireContext(),
                        event.actionCode,
                    )
                    // The error screen slides up while the current screen stays still, because its
                    // exit uses no_animation.
                    val options = ActivityOptions.makeCustomAnimation(
                        requireContext(),
                        R.anim.slide_in_up,
                        R.anim.no_animation,
                    )

                    startActivity(intent, options.toBundle())
                    // Finishing after the start lets the exit animation play and removes the
                    // waiting screen from the back stack.
                    requireActivity().finish()
                }

                null -> {}
            }
        }
    }
}
