/*
 * Serializable response holding an application ID and secret key; the JSON field applicationID
 * maps to applicationId.
 */
package com.dalvenix.libraries.onboarding.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateUserResponse(
    @SerialName(value = "applicationID")
    val applicationId: String,
    val secretKey: String
)
