/*
 * Drives the login video verification upload screen by rendering the view model's state stream and
 * reacting to its one-off events. On view creation it first sets up the host verification
 * activity. It then starts two collections tied to the view lifecycle. States switch which
 * included layouts are visible, animate the progress bar, navigate to review or intro, or hand off
 * to the PIN screen, while events only route back to the intro screen. The base fragment reaches
 * this same view model through uploadViewModel, so both work on one instance and its state.
 */
package com.dalvenix.features.profileverification.login.upload

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadEvent
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadFragment
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.animation.ProgressBarAnimation
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.videoverification.FaceComparisonUserDisplayEnum
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginVideoVerificationUploadFragment :
    BaseVerificationUploadFragment<LoginVideoVerificationUploadViewModel>() {

    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    override val viewModel: LoginVideoVerificationUploadViewModel by viewModel()

    /**
     * Returns the same instance as viewModel, so the base class and this fragment observe and
     * drive one upload.
     */
    override val uploadViewModel: BaseVerificationUploadViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips toolbar and progress setup when findVerificationActivity returns
        // null.
        findVerificationActivity()?.apply {
            showContent(true)
            setToolbarTitle(R.string.bio_video_verification_login_title)
            setProgressVisible(true)
            updateProgress(3)
        }

        with(binding) {

            // Each state sets every layout's visibility except two: Initial only sets the bar
            // value, and VideoUploadSuccess leaves the generic error layout as it was.
            viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { uiState ->
                when (uiState) {
                    is LoginVideoVerificationUiState.ManualVerificationInProgress -> {
                        findNavController().navigate(
                            LoginVideoVerificationUploadFragmentDirections.actionVideoVerificationUploadFragmentToReviewFragment()
                        )
                    }

                    is LoginVideoVerificationUiState.Success -> {
                        // Starts the intent built against the activity and then finishes that
                        // activity, so the verification activity leaves the back stack.
                        findVerificationActivity()?.apply {
                            startActivity(Actions.createShowPinIntent(this))
                            finish()
                        }
                    }

                    is LoginVideoVerificationUiState.Failed -> {

                        // Hides every other layout first, so only the failure view, or the generic
                        // error view chosen below, remains.
                        recordingBinding.root.isVisible = false
                        failedBinding.root.isVisible = true
                        genericErrorBinding.root.isVisible = false
                        instructionsBinding.root.isVisible = false
                        progressBinding.root.isVisible = false

                        // Retry after a known failure restarts at the intro screen rather than
                        // re-uploading.
                        failedBinding.retryButton.setDebouncedOnTapListener {
                            findNavController().navigate(R.id.videoVerificationIntroFragment)
                        }

                        // Only three reasons get specific text; null and every other value fall to
                        // the generic error branch.
                        when (uiState.userDisplay) {
                            FaceComparisonUserDisplayEnum.FACE_OUTSIDE_OF_FRAME -> {
                                failedBinding.messageText.text =
                                    getString(R.string.bio_video_verification_status_face_position_description)
                                failedBinding.titleText.text =
                                    getString(R.string.bio_video_verification_status_face_position_title)
                            }

                            FaceComparisonUserDisplayEnum.LOW_LIGHTING -> {
                                failedBinding.messageText.text =
                                    getString(R.string.bio_video_verification_status_low_lighting_description)
                                failedBinding.titleText.text =
                                    getString(R.string.bio_video_verification_status_low_lighting_title)
                            }

                            // Blur reuses the system error title and description strings.
                            FaceComparisonUserDisplayEnum.BLUR -> {
                                failedBinding.messageText.text =
                                    getString(R.string.bio_video_verification_status_system_error_description)
                                failedBinding.titleText.text =
                                    getString(R.string.bio_video_verification_status_system_error_title)

                            }

                            else -> {
                                // Generic error
                                failedBinding.root.isVisible = false
                                // Swaps the failure view for the generic one and gives its own
                                // retry button the same route back to intro.
                                genericErrorBinding.root.isVisible = true
                                genericErrorBinding.retryButton.setDebouncedOnTapListener {
                                    findNavController().navigate(R.id.videoVerificationIntroFragment)
                                }
                            }
                        }
                    }

                    is LoginVideoVerificationUiState.Progress -> {
                        recordingBinding.root.isVisible = false
                        failedBinding.root.isVisible = false
                        genericErrorBinding.root.isVisible = false
                        instructionsBinding.root.isVisible = false
                        progressBinding.root.isVisible = true
                        // Animates from the bar's current value, so repeated Progress states
                        // continue smoothly from where the last one stopped. The target is
                        // truncated, so 72.9 becomes 72, and each step takes 300 ms.
                        ProgressBarAnimation(
                            progressBar = progressBinding.progressBar,
                            startProgress = progressBinding.progressBar.progress.toFloat(),
                            endProgress = uiState.progress.toInt().toFloat(),
                        ).apply {
                            duration = 300L
                        }
                            .let {
                                progressBinding.progressBar.startAnimation(it)
                            }
                    }

                    is LoginVideoVerificationUiState.Initial -> {
                        // Sets the value without animation and without changing visibility, so the
                        // next Progress animates from here; the default 60.0 gives 60.
                        progressBinding.progressBar.progress = uiState.progress.toInt()
                    }

                    is LoginVideoVerificationUiState.VideoUploadSuccess -> {
                        // Shows the progress layout after upload, leaving the bar value and the
                        // generic error layout untouched.
                        recordingBinding.root.isVisible = false
                        failedBinding.root.isVisible = false
                        instructionsBinding.root.isVisible = false
                        progressBinding.root.isVisible = true
                    }
                }
            }

            // Only OpenIntroScreen is acted on; every other event is ignored.
            viewModel.events.collectWhenStarted(viewLifecycleOwner) { viewModelEvent ->
                when (viewModelEvent) {
                    is BaseVerificationUploadEvent.OpenIntroScreen -> {
                        findNavController().navigate(R.id.videoVerificationIntroFragment)
                    }
                    else -> {}
                }
            }

            // Binds retry to re-upload when the view is created; a Failed state later sets a
            // listener on the same button that navigates to intro instead.
            failedBinding.retryButton.setDebouncedOnTapListener { viewModel.retryUpload() }
        }
    }
}
