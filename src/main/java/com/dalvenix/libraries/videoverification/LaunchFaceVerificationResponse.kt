/*
 * Serializable response carrying one nullable integer action.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.Serializable

@Serializable
data class LaunchFaceVerificationResponse(
    val action: Int?
)
