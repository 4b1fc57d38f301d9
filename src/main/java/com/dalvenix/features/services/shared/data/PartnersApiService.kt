package com.dalvenix.features.services.shared.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PartnersApiService {

    /**
     * The AC-location header is left out when no location is known; the outcome comes back as Either.
     */
    @POST("api/v3/Partner/SendTransaction")
    suspend fun sendTransaction(
        @Body body: SendTransactionBody,
        @Header("AC-location") locationHeader: String?
    ): Either<Failure, SendTransactionResponse>
}
