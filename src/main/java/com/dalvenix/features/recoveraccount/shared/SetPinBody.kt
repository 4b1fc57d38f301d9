/*
 * Serialized set-PIN request: applicationId goes out as applicationID, and signature stays null
 * until set.
 */
package com.dalvenix.features.recoveraccount.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetPinBody(
    @SerialName("applicationID")
    val applicationId: String,
    val hashPin: String,
    var signature: String? = null
)
