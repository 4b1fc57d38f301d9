/*
 * Declares the Retrofit POST that sends an EasyPay code request and yields either a Failure or the
 * code response.
 */
package com.dalvenix.features.topup.easypay.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface EasyPayApiService {
    /**
     * Retrofit leaves out the AC-location header when locationHeader is null.
     */
    @POST("api/EasyPay/GetEasyPay10DigitCode")
    suspend fun getEasyPayDigitCode(
        @Body getEasyPayDigitCodeRequest: GetEasyPayDigitCodeRequest,
        @Header("AC-location") locationHeader: String?,
    ): Either<Failure, GetEasyPayDigitCodeResponse>
}
