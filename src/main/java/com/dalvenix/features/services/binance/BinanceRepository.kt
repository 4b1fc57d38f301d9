/*
 * Wraps BinanceApiService for the Binance flow. Both conversion methods build a
 * ConvertCurrencyRequest from the currencies and the enum's value, pass a Left through unchanged
 * and keep only the response amount, while createOrder delegates directly.
 */
package com.dalvenix.features.services.binance

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

class BinanceRepository(
    private val apiService: BinanceApiService
) {
    suspend fun convertCurrency(
        fromCurrency: String,
        toCurrency: String,
        amount: Double,
        conversionType: CurrencyConversionTypeEnum
    ): Either<Failure, Double?> {
        val request = ConvertCurrencyRequest(
            amount = amount,
            currencyFrom = fromCurrency,
            currencyTo = toCurrency,
            conversionType = conversionType.value
        )
        // A Right keeps only the amount, which may be null, so success can still carry no value.
        return when (val result = apiService.convertCurrency(request)) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.amount)
        }
    }

    /**
     * Reuses the conversion endpoint with the same conversionType, so no separate rate call is
     * needed.
     */
    suspend fun getExchangeRate(
        fromCurrency: String,
        toCurrency: String,
        conversionType: CurrencyConversionTypeEnum
    ): Either<Failure, Double?> {
        // The rate is derived by converting a fixed amount and dividing the result back down.
        val testAmount = 100_000.0
        val request = ConvertCurrencyRequest(
            amount = testAmount,
            currencyFrom = fromCurrency,
            currencyTo = toCurrency,
            conversionType = conversionType.value
        )
        // Example: if 100,000 converts to 2,500,000.0, the rate is 25.0; a null amount gives
        // Right(null), not a Left.
        return when (val result = apiService.convertCurrency(request)) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.amount?.div(testAmount))
        }
    }

    /**
     * Creates the Binance order; its universal URL continues the purchase in Binance.
     */
    suspend fun createOrder(request: CreateOrderRequest): Either<Failure, CreateOrderResponse> = apiService.createOrder(request)
}
