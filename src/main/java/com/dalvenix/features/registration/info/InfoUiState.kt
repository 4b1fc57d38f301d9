/*
 * Holds the entered email and optional phone number, each with a validity flag.
 */
package com.dalvenix.features.registration.info

internal data class InfoUiState(
    val email: String,
    val phoneNumber: String?,
    val isEmailInputValid: Boolean,
    val isPhoneInputValid: Boolean,
)
