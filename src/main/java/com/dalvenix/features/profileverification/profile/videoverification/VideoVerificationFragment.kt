/*
 * Hosts the profile flow's video capture step, using the Koin-provided
 * ProfileVideoVerificationViewModel as the base fragment's view model. When the view is created it
 * sets the activity progress to step 6 and the step label to 3. A cancel request opens the
 * cancellation dialog, and once capture is done the fragment moves on to the upload screen.
 */
package com.dalvenix.features.profileverification.profile.videoverification

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationFragment
import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class VideoVerificationFragment : BaseVideoVerificationFragment<ProfileVideoVerificationViewModel>() {

    /**
     * A single value feeds both stepIndex and the activity's progress, so the two cannot drift
     * apart.
     */
    private val stepNumber: Int = 6

    companion object {}

    private val videoVerificationViewModel: ProfileVideoVerificationViewModel by viewModel()

    /**
     * The base fragment sees the view model only through its base type, and this getter always
     * returns the same lazily created instance.
     */
    override val viewModel: BaseVideoVerificationViewModel
        get() = videoVerificationViewModel

    override val stepIndex: Int = stepNumber

    override fun onCancelRequested() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_verificationVideo_to_cancellationDialog))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress update is skipped when no verification activity is found.
        findVerificationActivity()?.updateProgress(stepNumber)

        // The label stays at 3, the same as on the intro screen for this step.
        updateStepLabel(3)
    }

    /**
     * The base capture handling runs before navigating on to the upload.
     */
    override fun onCaptureDone() {
        super.onCaptureDone()
        findNavController().navigate(R.id.action_videoVerificationFragment_to_videoVerificationUploadFragment)
    }
}
