/*
 * Shows the success screen after a verification capture. It labels the captured document, starts
 * the image and manual-verification video uploads, then moves on to the benefits screen after a
 * fixed pause. The document arrives as a navigation argument and is passed to the view model
 * through Koin. The fragment registers its observers before setting the view model's LiveData
 * values, so both emissions reach the observers once the view lifecycle starts.
 */
package com.dalvenix.features.profileverification.capturesuccess

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.databinding.FragmentProfileVerificationCaptureSuccessBinding
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.videoverification.VerificationOptionDocumentType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CaptureSuccessFragment : BaseFragment() {

    private val binding: FragmentProfileVerificationCaptureSuccessBinding by viewBinding(FragmentProfileVerificationCaptureSuccessBinding::bind)

    /**
     * Koin passes the navigation argument into the view model constructor. Both delegates are
     * lazy, so args is read from the arguments Bundle only when the view model is first used.
     */
    override val viewModel: CaptureSuccessViewModel by viewModel { parametersOf(args.document) }

    private val args: CaptureSuccessFragmentArgs by navArgs()

    override val layoutResId: Int = R.layout.fragment_profile_verification_capture_success

    override val screenName: String = "wallet-verificationSuccessCapture"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = findVerificationActivity()
        // The safe call skips the progress update when no verification activity is found.
        activity?.updateProgress(4)

        // Maps each known document type to its description text, and any other value falls back to
        // the manual verification text.
        viewModel.documentTypeLiveData.observe(viewLifecycleOwner) {
            binding.textView.setText(
                when (it) {
                    VerificationOptionDocumentType.FRONT -> R.string.v2_profile_verification_upload_for_review_desc_front
                    VerificationOptionDocumentType.BACK -> R.string.v2_profile_verification_upload_for_review_desc_back
                    VerificationOptionDocumentType.SELFIE -> R.string.v2_profile_verification_upload_for_review_desc_selfie
                    VerificationOptionDocumentType.MANUAL_VERIFICATION -> R.string.v2_profile_verification_upload_for_review_desc_manual_verification
                    VerificationOptionDocumentType.PASSPORT -> R.string.v2_profile_verification_upload_for_review_desc_passport
                    else -> R.string.v2_profile_verification_upload_for_review_desc_manual_verification
                }
            )
        }

        viewModel.proceedEvent.observe(viewLifecycleOwner) {
            // Runs in the fragment's lifecycleScope rather than the view's, and keeps the screen
            // up for 2500 ms before navigating. The coroutine is cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                delay(2500)
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_captureSuccessFragment_to_profileBenefitsFragment))
            }
        }

        // Uploads run in the activity's scope so they outlive this screen
        val scope = requireActivity().lifecycleScope
        // Converts the document's stored integer into its type, and setting it here triggers the
        // text observer above.
        viewModel.documentTypeLiveData.value = VerificationOptionDocumentType.valueOf(viewModel.document.documentTypeInt)
        viewModel.uploadManager.startImagesUpload(scope)
        viewModel.uploadManager.startManualVerificationVideosUpload(scope)
        // Set last, after both upload calls return, so navigation is scheduled only once they have
        // been started.
        viewModel.proceedEvent.value = Unit

    }

}
