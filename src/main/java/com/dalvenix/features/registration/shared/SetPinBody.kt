/*
 * Serializable PIN-hash payload with application and optional referrer IDs.
 */
package com.dalvenix.features.registration.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Signature defaults to null and can be assigned after construction.
 */
@Serializable
data class SetPinBody(
    @SerialName("applicationID") val applicationId: String,
    val hashPin: String,
    @SerialName("referrerID") val referrerId: String?,
    var signature: String? = null
)
