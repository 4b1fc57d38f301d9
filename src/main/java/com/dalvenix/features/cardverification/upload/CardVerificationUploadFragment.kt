/*
 * Shows the upload step of card verification and switches between a transmitting, a failed and a
 * successful panel as the view model reports progress, failure or success. On view creation it
 * sets up the host activity's padding, progress bar and toolbar, then wires the retry and finish
 * buttons. Observers are registered before the upload is started. Finishing returns RESULT_OK to
 * the caller and closes the activity.
 */
package com.dalvenix.features.cardverification.upload

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.cardverification.R
import com.dalvenix.features.cardverification.asCardVerificationActivity
import com.dalvenix.features.cardverification.databinding.FragmentCardVerificationUploadBinding
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.views.onTapped
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardVerificationUploadFragment :
    BaseFragment() {
    override val layoutResId = R.layout.fragment_card_verification_upload

    private val binding: FragmentCardVerificationUploadBinding by viewBinding(FragmentCardVerificationUploadBinding::bind)
    override val viewModel: CardVerificationUploadViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the display awake only while this view is attached, which covers the upload.
        binding.root.keepScreenOn = true
        asCardVerificationActivity().toolbar.setTitle(R.string.card_verification_upload_title)
        val cardVerificationActivity = asCardVerificationActivity()
        val activityBinding = cardVerificationActivity.binding
        // Top padding equal to progressBarBottom places the fragment content below the activity's
        // progress bar. The success observer sets it back to zero.
        activityBinding.navHostFragment.updatePadding(top = cardVerificationActivity.progressBarBottom)
        activityBinding.progressBar.isVisible = true
        activityBinding.toolbar.isVisible = true
        cardVerificationActivity.fadeProgressBar(true)
        cardVerificationActivity.updateProgress(3, true)
        binding.failedState.retryButton.onTapped {
            viewModel.retry()
        }
        binding.successfulState.finishButton.onTapped {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
        // Any progress value, including one after a retry, brings the transmitting panel back and
        // hides the other two.
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.transmittingState.root.isVisible = true
            binding.successfulState.root.isVisible = false
            binding.failedState.root.isVisible = false
            binding.transmittingState.progressBar.progress = it.toInt()
        }
        viewModel.failedEvent.observe(viewLifecycleOwner) {
            binding.transmittingState.root.isVisible = false
            binding.successfulState.root.isVisible = false
            binding.failedState.root.isVisible = true
        }
        // On success the activity's padding is also removed and its progress bar fades out. The
        // toolbar is made invisible, so it keeps its space instead of collapsing.
        viewModel.successEvent.observe(viewLifecycleOwner) {
            binding.transmittingState.root.isVisible = false
            binding.successfulState.root.isVisible = true
            binding.failedState.root.isVisible = false
            val successActivity = asCardVerificationActivity()
            val successActivityBinding = successActivity.binding
            successActivityBinding.navHostFragment.updatePadding(top = 0)
            successActivity.fadeProgressBar(false)
            successActivityBinding.toolbar.isInvisible = true
        }
        // Receives the view's lifecycle owner and runs only after all three observers exist.
        viewModel.start(viewLifecycleOwner)
    }
}
