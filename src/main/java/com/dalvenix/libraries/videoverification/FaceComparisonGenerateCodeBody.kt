/*
 * Serializable request body whose applicationId is encoded under the key applicationID, plus a
 * nullable signature that can be assigned after construction.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FaceComparisonGenerateCodeBody(
    @SerialName("applicationID")
    val applicationId: String,
    var signature: String? = null,
)
