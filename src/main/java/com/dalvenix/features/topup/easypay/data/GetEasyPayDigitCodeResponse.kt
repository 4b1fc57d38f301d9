/*
 * Deserialized reply holding a digit code, its currency and its lifetime in minutes.
 */
package com.dalvenix.features.topup.easypay.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetEasyPayDigitCodeResponse(
    val code: String,
    @SerialName("userFee") val fee: Double? = null,
    val currency: String,
    val amount: Double? = null,
    val codeValidForMinutes: Int
)
