/*
 * A Retrofit interface with two POST calls, fee calculation and payment creation. Each is a
 * suspend function taking a JSON body and returning either a Failure or the typed response.
 */
package com.dalvenix.features.topup.paysafe

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface PaysafeApiService {

    @POST("api/Paysafe/CalculateFee")
    suspend fun calculateFee(
        @Body request: PaysafeCalculateFeeRequest,
    ): Either<Failure, PaysafeCalculateFeeResponse>

    @POST("api/Paysafe/Create")
    suspend fun createPayment(
        @Body request: PaysafeCreateRequest,
    ): Either<Failure, PaysafeCreateResponse>
}
