/*
 * Serializable body pairing a phone number with an application ID (key "applicationID"); the
 * signature is a var, so it can be filled in after construction.
 */
package com.dalvenix.features.recoveraccount.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetPhoneNumberBody(
    @SerialName("applicationID")
    val applicationId: String,
    val phoneNumber: String,
    var signature: String? = null
)
