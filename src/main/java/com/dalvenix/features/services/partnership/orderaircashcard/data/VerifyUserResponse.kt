/*
 * Serializable verify-user reply whose four strings the repository copies into UserProfileInfo.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.data

import kotlinx.serialization.Serializable

@Serializable
data class VerifyUserResponse(
    val firstName: String,
    val lastName: String,
    val countryName: String,
    val email: String
)
