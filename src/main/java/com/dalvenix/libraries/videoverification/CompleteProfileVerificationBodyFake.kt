/*
 * Holds a profile verification request as a kotlinx-serializable record whose requestId is
 * serialized under the key requestID.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only signature is a var, so it can be set after construction; ocrVerification defaults to false
 * and signature to null.
 */
@Serializable
data class CompleteProfileVerificationBodyFake(
    val backImageVideoPath: String?,
    val frontImageVideoPath: String?,
    @SerialName("requestID")
    val requestId: String,
    val videoPath: String,
    val frontImagePath: String,
    val backImagePath: String?,
    val countryCode: String,
    val documentType: Int,
    val ocrVerification: Boolean = false,
    val documentInfo: String?,
    var signature: String? = null,
)
