/*
 * Serializable request body with an application id, an email code and an optional signature;
 * applicationId is written under the JSON key applicationID.
 */
package com.dalvenix.features.recoveraccount.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyEmailCodeBody(
    @SerialName("applicationID") val applicationId: String,
    val emailCode: String,
    var signature: String? = null
)
