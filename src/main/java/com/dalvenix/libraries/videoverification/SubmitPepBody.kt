/*
 * Serializable request body holding the isPep flag and a mutable signature that starts null and is
 * set after construction.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitPepBody(
    @SerialName("isPep")
    val isPep: Boolean,
    @Signature
    var signature: String? = null
)
