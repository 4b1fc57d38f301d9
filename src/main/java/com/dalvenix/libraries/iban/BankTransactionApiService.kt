/*
 * Declares Retrofit GET calls that generate a bank account code and fetch two kinds of bank
 * account data. Each is a suspend function returning an Either of a Failure or the parsed body.
 */
package com.dalvenix.libraries.iban

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET

interface BankTransactionApiService {
    @GET("api/v2/BankTransaction/GenerateAircashBankAccountCode")
    suspend fun generateDalvenixBankAccountCode(): Either<Failure, BankAccountCode>

    @GET("api/BankTransaction/GetDalvenixBankAccountData")
    suspend fun getDalvenixBankAccountData(): Either<Failure, DalvenixBankAccountDataResponse>

    @GET("api/v2/BankTransaction/GetVirtualIbanBankAccountData")
    suspend fun getVirtualIbanBankAccountData(): Either<Failure, VirtualIbanAccountDataResponse>
}
