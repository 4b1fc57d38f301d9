/*
 * Serializable request body naming an application and a video path, with a mutable signature that
 * starts null and can be set later.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LaunchFaceVerificationBody(
    @SerialName("applicationID")
    val applicationId: String,
    val videoPath: String,
    var signature: String? = null
)
