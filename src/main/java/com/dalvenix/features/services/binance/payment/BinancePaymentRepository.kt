/*
 * Wraps a BinancePaymentApiService, exposed publicly as apiService for callers.
 */
package com.dalvenix.features.services.binance.payment

class BinancePaymentRepository(
    val apiService: BinancePaymentApiService
)
