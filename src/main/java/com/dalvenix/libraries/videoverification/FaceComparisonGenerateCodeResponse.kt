/*
 * Serializable response carrying an action, a code and dot start and end positions, each of which
 * may be null.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.Serializable

@Serializable
data class FaceComparisonGenerateCodeResponse(
    val action: Int?,
    val code: String?,
    val dotStartPosition: Int?,
    val dotEndPosition: Int?
)
