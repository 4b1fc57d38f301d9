/*
 * Retrofit POST endpoints for Abon: one verifies an Abon use, the other tops up a wallet; each
 * returns Either a Failure or the typed response.
 */
package com.dalvenix.features.topup.abon

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface AbonApiService {
    @POST("api/WalletAbon/VerifyAbonUse")
    suspend fun verifyAbonUse(@Body requestBody: VerifyAbonUseRequest): Either<Failure, VerifyAbonUseResponse>

    @POST("api/WalletAbon/AbonWalletTopUp")
    suspend fun abonWalletTopUp(@Body requestBody: AbonWalletTopUpRequest): Either<Failure, AbonWalletTopUpResponse>
}
