/*
 * Deserializes a JSON response carrying a transaction ID, amount, fee, total and currency ISO
 * code, mapping JSON keys onto Kotlin property names.
 */
package com.dalvenix.features.aircashpay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetCodeAmountResponse(
    @SerialName("transactionID")
    val transactionId: String,
    @SerialName("amount")
    val amount: Double,
    @SerialName("fee")
    val fee: Double,
    @SerialName("totalAmount")
    val totalAmount: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String
)
