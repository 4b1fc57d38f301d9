/*
 * Actions the registration info screen emits: showing or hiding a loader, or opening email or SMS
 * code verification.
 */
package com.dalvenix.features.registration.info

internal sealed interface InfoAction {

    data object ShowLoader : InfoAction

    data object HideLoader : InfoAction

    data class OpenVerifyEmailCodeScreen(
        val email: String,
    ) : InfoAction

    data class OpenVerifySmsCodeScreen(
        val phoneNumber: String,
    ) : InfoAction
}
