/*
 * Two event kinds: a spread error wrapping an API failure, and an order-creation URL to open.
 */
package com.dalvenix.features.services.binance.exchange

import com.dalvenix.libraries.core.Failure

sealed interface BinanceExchangeEvent {
    data class ShowSpreadError(val failure: Failure.ApiError) : BinanceExchangeEvent
    data class OpenCreateOrderUrl(val url: String) : BinanceExchangeEvent
}
