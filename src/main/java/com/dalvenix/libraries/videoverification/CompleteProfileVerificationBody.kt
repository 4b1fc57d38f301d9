/*
 * Holds the media paths, request id, country, document type and optional document info for
 * completing a profile verification, as a kotlinx-serializable data class.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys follow the property names except requestId, which maps to requestID; if ocrVerification or
 * signature is missing on decode, it falls back to false or null.
 */
@Serializable
data class CompleteProfileVerificationBody(
    val backImageVideoPath: String?,
    val frontImageVideoPath: String?,
    @SerialName("requestID") val requestId: String,
    val videoPath: String,
    val frontImagePath: String,
    val backImagePath: String?,
    val countryCode: String,
    val documentType: Int,
    val ocrVerification: Boolean = false,
    val documentInfo: DocumentInfo?,
    var signature: String? = null,
)
