/*
 * Declares the Retrofit POST calls for currency conversion and order creation, each suspending and
 * returning an Either of Failure or the response body.
 */
package com.dalvenix.features.services.binance

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface BinanceApiService {
    @POST("api/Binance/ConvertCurrency")
    suspend fun convertCurrency(@Body body: ConvertCurrencyRequest): Either<Failure, ConvertCurrencyResponse>

    @POST("api/Binance/CreateOrder")
    suspend fun createOrder(@Body body: CreateOrderRequest): Either<Failure, CreateOrderResponse>
}
