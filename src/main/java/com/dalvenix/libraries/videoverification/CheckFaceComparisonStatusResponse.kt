/*
 * Serializable response holding nullable integer action and userDisplay values.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.Serializable

@Serializable
data class CheckFaceComparisonStatusResponse(
    val action: Int?,
    val userDisplay: Int?
)
