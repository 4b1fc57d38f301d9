/*
 * Retrofit declaration that posts the payment request and yields either a Failure or the response.
 */
package com.dalvenix.features.topup.nikulipe

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface NikulipeApiService {
    /**
     * The relative path is resolved against the Retrofit base URL.
     */
    @POST("api/Nikulipe/InitializePayment")
    suspend fun initializePayment(@Body initialPaymentRequest: InitialPaymentRequest): Either<Failure, InitialPaymentResponse>
}
