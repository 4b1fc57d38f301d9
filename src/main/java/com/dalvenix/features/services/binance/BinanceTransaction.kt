/*
 * Serializable transaction record that maps the JSON keys transactionID and currencyID to
 * camel-case properties; every field is nullable.
 */
package com.dalvenix.features.services.binance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BinanceTransaction(
    @SerialName("transactionID")
    val transactionId: String?,
    val amount: Double?,
    @SerialName("currencyID")
    val currencyId: String?
)
