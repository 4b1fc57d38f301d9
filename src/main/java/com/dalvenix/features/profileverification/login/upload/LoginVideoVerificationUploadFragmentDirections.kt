/*
 * Builds the navigation action from the upload screen to the review screen as ID-only directions
 * with no arguments; the private constructor leaves only the companion factory.
 */
package com.dalvenix.features.profileverification.login.upload

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalvenix.features.profileverification.R

class LoginVideoVerificationUploadFragmentDirections private constructor() {
    companion object {
        fun actionVideoVerificationUploadFragmentToReviewFragment(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_videoVerificationUploadFragment_to_reviewFragment)
    }
}
