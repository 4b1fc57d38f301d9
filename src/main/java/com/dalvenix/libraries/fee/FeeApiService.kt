/*
 * Retrofit GET endpoints for fee quotes. Each sends the amount and currency as query parameters
 * and returns Either a Failure or a FeeResponse. The partner call also sends a partner id, and the
 * other call sends a numeric fee type.
 */
package com.dalvenix.libraries.fee

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Query

interface FeeApiService {
    @GET("api/WalletFee/GetPartnerFee")
    suspend fun getPartnerFee(
        @Query("amount") amount: Double,
        @Query("currencyIsoCode") currencyIsoCode: String,
        @Query("partnerID") partnerId: String,
    ): Either<Failure, FeeResponse>

    @GET("api/WalletFee/GetDalvenixFee")
    suspend fun getDalvenixFee(
        @Query("amount") amount: Double,
        @Query("currencyISOCode") currencyIsoCode: String,
        @Query("feeType") feeType: Int,
    ): Either<Failure, FeeResponse>
}
