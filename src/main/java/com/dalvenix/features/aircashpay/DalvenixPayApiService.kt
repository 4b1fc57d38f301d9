/*
 * Declares the Retrofit endpoints for setting a code's amount, confirming a code and reading a
 * code. Each suspend method posts its request model as the body and returns an Either of Failure
 * or the matching response model. Instances are created through Retrofit rather than implemented
 * by hand.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.ConfirmCodeRequestBody
import com.dalvenix.features.aircashpay.models.ConfirmCodeResponse
import com.dalvenix.features.aircashpay.models.ReadCodeRequestBody
import com.dalvenix.features.aircashpay.models.ReadCodeResponse
import com.dalvenix.features.aircashpay.models.SetCodeAmountRequestBody
import com.dalvenix.features.aircashpay.models.SetCodeAmountResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface DalvenixPayApiService {

    /**
     * Relative path, so Retrofit resolves it against the base URL of the instance that creates
     * this service.
     */
    @POST("api/DalvenixPay/SetCodeAmount")
    suspend fun setCodeAmount(
        @Body
        body: SetCodeAmountRequestBody
    ): Either<Failure, SetCodeAmountResponse>

    @POST("api/DalvenixPay/ConfirmCode")
    suspend fun confirmCode(
        @Body
        body: ConfirmCodeRequestBody
    ): Either<Failure, ConfirmCodeResponse>

    @POST("api/DalvenixPay/ReadCode")
    suspend fun readCode(
        @Body
        body: ReadCodeRequestBody
    ): Either<Failure, ReadCodeResponse>
}
