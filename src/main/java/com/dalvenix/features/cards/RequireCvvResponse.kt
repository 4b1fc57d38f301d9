/*
 * Decoded from the requireCVV, minCVV and maxCVV keys; none has a default, so a missing key fails
 * decoding.
 */
package com.dalvenix.features.cards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequireCvvResponse(
    @SerialName("requireCVV")
    val requireCvv: Boolean,
    @SerialName("minCVV")
    val minCvv: Int,
    @SerialName("maxCVV")
    val maxCvv: Int
)
