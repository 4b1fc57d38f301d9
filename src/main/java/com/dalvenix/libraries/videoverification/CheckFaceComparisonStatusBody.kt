/*
 * Request body that carries an application ID, serialized as "applicationID", with an optional
 * signature.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckFaceComparisonStatusBody(
    @SerialName("applicationID")
    val applicationId: String,
    var signature: String? = null
)
