/*
 * Holds the profile fields shown on screen; email and phone number may be absent.
 */
package com.dalvenix.features.profile

import com.dalvenix.libraries.core.user.PersonalInfoStatus

data class ProfileUiState(
    val firstName: String,
    val lastName: String,
    val email: String?,
    val phoneNumber: String?,
    val personalInfoStatus: PersonalInfoStatus
)
