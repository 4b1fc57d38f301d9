/*
 * Declares Retrofit endpoints for fetching a wallet code, its PDF variant and arbitrary files,
 * each returning Either with a Failure or the parsed body.
 */
package com.dalvenix.features.mycode

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface MyCodeApiService {

    @GET("api/Wallet/GetWalletCode")
    suspend fun getMyCode(): Either<Failure, MyCodeResponse>

    @GET("api/Wallet/GetWalletCodePdf")
    suspend fun getMyCodePdf(): Either<Failure, MyCodePdfResponse>

    @GET
    suspend fun downloadUrl(@Url url: String): Either<Failure, ResponseBody>
}
