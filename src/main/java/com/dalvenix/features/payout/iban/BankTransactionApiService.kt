/*
 * Declares the Retrofit endpoints for IBAN payouts: submitting a withdrawal, reading the user's
 * IBAN and asking the server whether an IBAN is valid. Each call suspends and returns Either, with
 * a Failure on the left or the decoded body on the right.
 */
package com.dalvenix.features.payout.iban

import com.dalvenix.features.payout.shared.RequestWithdrawBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BankTransactionApiService {
    /**
     * The body reaches this call already signed by BankTransactionRepository.requestWithdraw, and
     * the AC-location header carries the caller's hashed location string.
     */
    @POST("api/BankTransaction/RequestIBANWithdraw")
    suspend fun requestIbanWithdraw(
        @Body requestIbanWithdrawBody: RequestIbanWithdrawBody,
        @Header("AC-location") location: String
    ): Either<Failure, RequestWithdrawBody>

    //get iban
    @GET("api/BankTransaction/GetUserIban")
    suspend fun getUserIban(): Either<Failure, IbanResponse>

    //validate iban
    @GET("api/BankTransaction/IsIbanValid")
    suspend fun validateIban(
        @Query("iban") iban: String
    ): Either<Failure, ValidateIbanResponse>
}
