/*
 * Serializable request body; each serial name maps a property to its JSON field.
 */
package com.dalvenix.libraries.pushnotifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * signature is mutable and defaults to null, so it can be filled in after construction.
 */
@Serializable
data class UpdateIdRequestBody(
    @SerialName("applicationID") val applicationId: String,
    @SerialName("fcmID") val token: String?,
    @SerialName("signature") var signature: String? = null
)
