/*
 * Serializable confirm-code request body; transactionId and currencyIsoCode serialize under the
 * JSON keys transactionID and currencyISOCode.
 */
package com.dalvenix.features.aircashpay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmCodeRequestBody(
    @SerialName("transactionID")
    val transactionId: String,
    val amount: Double,
    val fee: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    val note: String?,
    var signature: String? = null
)
