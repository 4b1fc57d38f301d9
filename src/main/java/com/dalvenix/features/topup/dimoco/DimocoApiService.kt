/*
 * Declares suspending Retrofit calls for the top-up flow, each yielding Either a Failure or a
 * decoded body. createTransaction posts the request and receives redirect and intercept URLs,
 * while acknowledgeTransaction fetches an address supplied at call time.
 */
package com.dalvenix.features.topup.dimoco

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

internal interface DimocoApiService {
    @POST("/Payment/CreateTransaction")
    suspend fun createTransaction(
        @Body body: DimocoCreateTransactionRequest
    ): Either<Failure, DimocoCreateTransactionResponse>

    @GET
    suspend fun acknowledgeTransaction(
        @Url url: String
    ): Either<Failure, DimocoAcknowledgeTransactionResponse>
}
