package com.dalvenix.features.services.binance

import kotlinx.serialization.Serializable

/** Binance order creation request. */
@Serializable
data class CreateOrderRequest(
    val partnerID: String,
    val cryptoAmount: Double,
    val cryptoCurrencyID: String,
    val fiatAmount: Double,
    val fiatCurrencyID: String
)
