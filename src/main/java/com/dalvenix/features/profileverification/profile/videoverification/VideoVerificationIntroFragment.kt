/*
 * Introduces the profile flow's video step. Continue navigates to the capture fragment, and setup
 * sets the activity progress to 5 and the step label to 3 of 3.
 */
package com.dalvenix.features.profileverification.profile.videoverification

import androidx.navigation.ActionOnlyNavDirections
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.base.videoverification.BaseVideoVerificationIntroFragment

class VideoVerificationIntroFragment : BaseVideoVerificationIntroFragment() {

    companion object {}

    override fun onContinueClicked() {
        navController
            .navigate(ActionOnlyNavDirections(R.id.action_videoVerificationIntroFragment_to_videoVerificationFragment))
    }

    override fun setupUi() {
        super.setupUi()

        findVerificationActivity()?.run {
            // Progress 5 is one below the capture screen's 6, so it advances by one on continuing.
            updateProgress(5)
            updateStepLabel(3, 3)
        }
    }
}
