package com.dalvenix.features.profileverification.login.videoverification

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Login variant of video verification. This screen is step 2 in both the step field and the label.
 */
class LoginVideoVerificationFragment() :
    BaseVideoVerificationFragment<LoginVideoVerificationViewModel>() {
    override val viewModel: LoginVideoVerificationViewModel by viewModel()
    override val stepIndex: Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateStepLabel(2)
    }

    /**
     * The base handling runs first, then the recording moves on to the pending-task destination.
     */
    override fun onCaptureDone() {
        super.onCaptureDone()
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_to_takePendingTask))
    }

    /**
     * Cancel pops the back stack to the registration start screen, which stays on the stack.
     */
    override fun onCancelRequested() {
        findNavController().popBackStack(R.id.loginInitRegistrationFragment, false)
    }

    companion object
}
