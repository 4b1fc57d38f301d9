/*
 * Serializable cash deposit details: amount, currency code, partner and an expiry held under the
 * JSON key expiryTime.
 */
package com.dalvenix.features.cardsecure

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CashDepositTransactionInfo(
    val amount: Double,
    val currencyIsoCode: String,
    @SerialName("expiryTime") val expiryTimeSeconds: Int,
    val partner: String,
)
