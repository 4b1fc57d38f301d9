/*
 * Adapts a shared PIN-setting screen for registration by supplying its view model, hint, title
 * values and screen name. It then reacts to one-off events from the view model. A
 * profile-verification event clears both PIN inputs and starts a verification activity, whose
 * result goes to a callback bound to this fragment. A success event moves to the result screen
 * with a subtitle picked from the personal info status. Both paths first hide the keyboard and
 * wait 200 ms in the fragment's lifecycle scope.
 */
package com.dalvenix.features.registration.setpin

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.hideKeyboard
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.onboarding.setpin.SetPinFragment
import com.dalvenix.libraries.onboarding.setpin.SetPinViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationSetPinFragment : SetPinFragment() {
    /**
     * The same instance is returned from getPinViewModel, so the base screen and the registration
     * event stream work on one view model.
     */
    override val viewModel: RegistrationSetPinViewModel by viewModel()
    private val navArgs: RegistrationSetPinFragmentArgs by navArgs()

    /**
     * The result launcher must be registered while the fragment is being initialized, before it
     * starts, which is why this is a property initializer and not created when the event arrives.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ProfileVerificationResultCallback(this)
        )

    override fun getTitleRes(): Int = startIndex
    override fun getSubtitleRes(): Int = endIndex
    override val screenName: String
        get() = registrationPinTag

    /**
     * Because this is lazy, navArgs are read only when the hint is first requested, and the value
     * is then reused.
     */
    private val phoneNumber: String by lazy { navArgs.phoneNumber }

    override fun getHint(): String {
        return phoneNumber
    }

    override fun getPinViewModel(): SetPinViewModel {
        return viewModel
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is bound to viewLifecycleOwner, so it follows the view's lifetime rather than
        // the fragment's and does not outlive a destroyed view.
        viewModel.registrationEvents.collectWhenStarted(
            viewLifecycleOwner
        ) { event ->
            when (event) {
                RegistrationSetPinEvent.OpenProfileVerificationScreen -> {
                    // Both fields are emptied, so the user starts from blank inputs when they come
                    // back from verification.
                    binding.confirmPinInputView.setText(null)
                    binding.createPinInputView.setText(null)
                    closeKeyboardAndLaunch {
                        resultLauncher.launch(
                            Actions.createProfileVerificationIntent(
                                requireContext(),
                                isDmoEnrollment = false,
                            )
                        )
                    }
                }

                is RegistrationSetPinEvent.OpenRegistrationSuccessScreen ->
                    closeKeyboardAndLaunch {
                        val currentDestination =
                            navController.currentDestination

                        // The 200 ms delay means this can run after another navigation has already
                        // left this screen. Navigating with an action that is not defined for the
                        // current destination fails, so the move is skipped in that case.
                        if (
                            currentDestination?.id ==
                            R.id.registrationSetPinFragment
                        ) {
                            navController.navigate(
                                RegistrationSetPinFragmentDirections.actionToRegistrationSuccess(
                                    getString(
                                        R.string.result_registration_success_title,
                                    ),
                                    when (event.personalInfoStatus) {
                                        is PersonalInfoStatus.NotVerified,
                                        is PersonalInfoStatus.VerificationRejected,
                                        is PersonalInfoStatus.RenewVerification,
                                        -> getString(
                                            R.string.result_registration_success_subtitle_id_profile_verification,
                                        )

                                        is PersonalInfoStatus.Verified -> getString(
                                            R.string.result_verification_success_subtitle,
                                        )

                                        else -> ""
                                    },
                                ),
                            )
                        }
                    }
            }
        }
    }

    // Hides the keyboard and waits briefly so it is closed before the action runs.
    private fun closeKeyboardAndLaunch(action: () -> Unit) {
        // If the lifecycle is destroyed during the delay, the coroutine is cancelled and the
        // action never runs.
        lifecycleScope.launch {
            activity?.hideKeyboard()
            delay(200L)
            action()
        }
    }

    private companion object {
        const val startIndex = 1
        const val endIndex = 3
        const val registrationPinTag = "wallet-registrationPin"
    }
}
