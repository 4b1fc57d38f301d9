/*
 * Holds the application and API key used to build a reCAPTCHA client.
 */
package com.dalvenix.features.registration.userdetection

import android.app.Application

data class RecaptchaUserDetectionClientConfig(
    val application: Application,
    val apiKey: String
) : UserDetectionClientConfig
