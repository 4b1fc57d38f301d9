/*
 * Serializable request holding an amount, source and target currencies, and an integer conversion
 * type.
 */
package com.dalvenix.features.services.binance

import kotlinx.serialization.Serializable

@Serializable
data class ConvertCurrencyRequest(
    val amount: Double,
    val currencyFrom: String,
    val currencyTo: String,
    val conversionType: Int
)
