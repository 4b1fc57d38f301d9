/*
 * Passes the result of the profile verification screen to the fragment's view model: OK marks the
 * step finished and cancel marks it canceled.
 */
package com.dalvenix.features.registration.setpin

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ProfileVerificationResultCallback(
    private val fragment: RegistrationSetPinFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val viewModel = fragment.viewModel

        // Result codes other than OK and canceled are ignored.
        when (result.resultCode) {
            Activity.RESULT_OK -> viewModel.onProfileVerificationFinished()
            Activity.RESULT_CANCELED -> viewModel.onProfileVerificationCanceled()
        }
    }
}
