/*
 * Decodes a response holding a request id, a code and two dot positions; no field has a default,
 * so decoding needs every key.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateCodeResponse(
    @SerialName("requestID")
    val requestId: String,
    val code: String,
    val dotStartPosition: Int,
    val dotEndPosition: Int
)
