/*
 * Builds the only navigation action from the video verification intro to the recording screen. The
 * action carries no arguments.
 */
package com.dalvenix.features.profileverification.login.videoverification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalvenix.features.profileverification.R

class LoginVideoVerificationIntroFragmentDirections private constructor() {
    companion object {
        fun actionLoginVideoVerificationIntroToLoginVideoVerificationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginVideoVerificationIntro_to_loginVideoVerificationFragment)
    }
}
