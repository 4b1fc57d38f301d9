/*
 * Serializable profile response; the repository converts its integer personalInfoStatus code into
 * a PersonalInfoStatus.
 */
package com.dalvenix.features.registration.setpin.userprofile

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileApiModel(
    val email: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    var personalInfoStatus: Int
)
