/*
 * Serializable conversion result whose fields are all nullable, so JSON null values decode.
 */
package com.dalvenix.features.services.binance

import kotlinx.serialization.Serializable

@Serializable
data class ConvertCurrencyResponse(
    val currencyFrom: String?,
    val currencyTo: String?,
    val amount: Double?
)
