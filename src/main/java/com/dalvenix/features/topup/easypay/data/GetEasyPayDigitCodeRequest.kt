/*
 * Serializable request body: currencyIsoCode is written as currencyISOCode, and signature can be
 * set after construction.
 */
package com.dalvenix.features.topup.easypay.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetEasyPayDigitCodeRequest(
    val amount: Double,
    @SerialName("currencyISOCode") val currencyIsoCode: String,
    var signature: String? = null,
)
