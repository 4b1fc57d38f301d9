/*
 * Retrofit endpoints for in-app payments: fetch details from a caller-given address, then confirm
 * or cancel by POST, each result arriving as an Either.
 */
package com.dalvenix.features.services.inapppay

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface InAppPayApiService {

    @GET
    suspend fun fetchPaymentInfo(@Url url: String): Either<Failure, InAppPaymentInfo>

    @POST("api/DalvenixPay/ConfirmInAppPayTransaction")
    suspend fun confirmTransaction(@Body body: InAppPaymentConfirmation): Either<Failure, InAppPaymentConfirmationResponse>

    @POST("api/DalvenixPay/CancelInAppPayTransactionInPartnerSystem")
    suspend fun cancelTransaction(@Body body: InAppPaymentCancellation): Either<Failure, Unit>

}
