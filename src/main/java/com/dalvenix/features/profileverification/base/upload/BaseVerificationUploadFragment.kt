/*
 * Drives the profile verification upload screen, switching between questionnaire, in-progress,
 * failed and success panels. Subclasses supply the view model. onViewCreated wires the buttons and
 * collects three flows while the view is started: the UI state, which picks the panel and the
 * retry button's action; one-shot events, which show success; and the upload manager's state. It
 * then acts on the upload manager's current state.
 */
package com.dalvenix.features.profileverification.base.upload

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.databinding.FragmentProfileVerificationUploadBinding
import com.dalvenix.features.profileverification.profile.upload.ProfileVerificationUploadState
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.views.onTapped

abstract class BaseVerificationUploadFragment<T : BaseVerificationUploadViewModel> :
    BaseFragment() {

    final override val layoutResId = R.layout.fragment_profile_verification_upload
    final override val screenName = "wallet-verificationUpload"

    /**
     * Every button action, state flow and upload call on this screen goes through this view model.
     */
    abstract val uploadViewModel: BaseVerificationUploadViewModel

    val binding by viewBinding(FragmentProfileVerificationUploadBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the display awake while this view is shown, so the screen stays on during a long
        // upload.
        binding.root.keepScreenOn = true

        // This first handler is replaced each time the UI state is collected, by the `when` on
        // retryButtonState.
        binding.failedView.retryButton.onTapped {
            uploadViewModel.retryUpload()
        }

        binding.successView.finishButton.onTapped {
            // `activity` is null once the fragment is detached, and then the tap does nothing;
            // otherwise the caller receives RESULT_OK.
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        uploadViewModel.uploadUiState.collectWhenStarted(viewLifecycleOwner) {
            // Until the questionnaire is done, only the questionnaire is shown, and the retry
            // button's handler is not changed.
            if (!it.isQuestionnaireCompleted) {
                binding.apply {
                    inProgressView.root.visibility = View.GONE
                    successView.root.visibility = View.GONE
                    failedView.root.visibility = View.GONE
                    videoProgressView.root.visibility = View.GONE
                    questionnaireFragment.visibility = View.VISIBLE
                }
                return@collectWhenStarted
            }

            if (it.isUploadFailed) {
                binding.apply {
                    inProgressView.root.visibility = View.GONE
                    successView.root.visibility = View.GONE
                    videoProgressView.root.visibility = View.GONE
                    findVerificationActivity()?.updateProgress(7)
                    failedView.apply {
                        root.visibility = View.VISIBLE
                        subtitleLabel.visibility = View.GONE
                        retryButton.visibility = View.VISIBLE
                        titleLabel.text = getString(R.string.verification_video_verification_failed_title)
                        descriptionLabel.text = getString(R.string.verification_video_verification_failed_next_step)
                    }
                }
            } else {
                binding.apply {
                    inProgressView.root.visibility = View.VISIBLE
                    successView.root.visibility = View.GONE
                    failedView.root.visibility = View.GONE
                    videoProgressView.root.visibility = View.GONE
                    // If progress is fractional, toInt drops the fraction, so 42.9 shows as 42.
                    inProgressView.progressBar.progress = it.progress.toInt()
                }
            }

            // Runs after every emission past the questionnaire, so the retry button's action
            // always follows the latest state. With CancelUpload, a tap sends OpenIntroScreen
            // instead of uploading again.
            when (it.retryButtonState) {
                RetryButtonState.CancelUpload -> binding.failedView.retryButton.onTapped {
                    uploadViewModel.apply {
                        emitEvent(uploadEvents, BaseVerificationUploadEvent.OpenIntroScreen)
                    }
                }
                RetryButtonState.Upload -> binding.failedView.retryButton.onTapped {
                    uploadViewModel.retryUpload()
                }
            }
        }

        uploadViewModel.events.collectWhenStarted(viewLifecycleOwner) {
            when (it) {
                is BaseVerificationUploadEvent.ShowSuccess -> {
                    // After success, clearing the listener and hiding the back button keeps the
                    // user from going back. INVISIBLE keeps the button's space in the layout.
                    findVerificationActivity()?.toolbar?.apply {
                        onBackTappedListener = null
                        backButton.visibility = View.INVISIBLE
                    }
                    binding.apply {
                        inProgressView.root.visibility = View.GONE
                        successView.root.visibility = View.VISIBLE
                        failedView.root.visibility = View.GONE
                        videoProgressView.root.visibility = View.GONE
                        // Puts the upload's uniqueReference into the placeholder of the success
                        // description.
                        successView.descriptionLabel.text = String.format(getString(R.string.verification_video_verification_success_description),
                            it.uniqueReference)
                        findVerificationActivity()?.updateProgress(8)
                    }
                }
                else -> {}
            }
        }

        // Retry a failed upload, resume a running one, or start a new upload.
        uploadViewModel.apply {
            val verificationUploadManager = uploadManager

            // Collection is registered before any retry, resume or start call below, so their
            // state changes reach the collector.
            verificationUploadManager.stateFlow.collectWhenStarted(viewLifecycleOwner, uploadStateCollector())

            // Reads the current value at once instead of waiting for an emission. A failed upload
            // takes priority over the in-progress check.
            if (verificationUploadManager.stateFlow.value is ProfileVerificationUploadState.Failed) {
                retryUpload()
                return@apply
            }

            if (isUploadInProgress()) {
                resumeUpload()
                return@apply
            }

            // viewModelScope is cancelled only when the view model is cleared, so the upload does
            // not stop when this fragment's view is destroyed.
            verificationUploadManager.startVerificationVideoUpload(viewModelScope)
        }
    }
}
