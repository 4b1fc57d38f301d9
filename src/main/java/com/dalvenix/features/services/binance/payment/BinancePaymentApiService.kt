/*
 * Declares a Retrofit GET endpoint whose target URL is passed whole on each call, yielding either
 * a Failure or a BinanceTransaction.
 */
package com.dalvenix.features.services.binance.payment

import com.dalvenix.features.services.binance.BinanceTransaction
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Url

interface BinancePaymentApiService {
    @GET
    suspend fun fetchTransaction(@Url url: String): Either<Failure, BinanceTransaction>
}
