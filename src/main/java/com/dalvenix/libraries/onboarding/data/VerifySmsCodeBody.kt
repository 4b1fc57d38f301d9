/*
 * Serializable body with the application id (serialized as applicationID), the SMS code, and a
 * signature that can be set after construction.
 */
package com.dalvenix.libraries.onboarding.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifySmsCodeBody(
    @SerialName("applicationID")
    val applicationId: String,
    val smsCode: String,
    var signature: String? = null
)
