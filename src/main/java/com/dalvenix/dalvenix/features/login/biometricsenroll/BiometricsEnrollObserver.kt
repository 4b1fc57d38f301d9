package com.dalvenix.dalvenix.features.login.biometricsenroll

import androidx.lifecycle.Observer
import com.dalvenix.features.aboutapp.AboutAppActivity
import com.dalvenix.features.aboutapp.AboutAppUiState

/**
 * Shows the about-app state in AboutAppActivity's views. The type is the one its caller passes.
 */
class BiometricsEnrollObserver(
    private val activity: AboutAppActivity,
    private val type: Int
) : Observer<AboutAppUiState> {

    override fun onChanged(value: AboutAppUiState) {
        activity.binding.run {
            applicationIdTextView.text = value.applicationId.orEmpty()
            deviceIdTextView.text = value.deviceId
            versionNameTextView.text = value.versionName
            endpointUrlTextView.text = value.endpointUrl
        }
    }
}
