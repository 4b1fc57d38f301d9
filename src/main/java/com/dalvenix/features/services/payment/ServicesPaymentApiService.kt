/*
 * Declares the Retrofit endpoints, each of which returns a private service wrapped in Either.
 */
package com.dalvenix.features.services.payment

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.models.PrivateService
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

internal interface ServicesPaymentApiService {
    @GET("api/TransactionTemplate/GetTransactionTemplate")
    suspend fun getTransactionTemplate(
        @Query("templateID") id: String,
    ): Either<Failure, PrivateService>

    /**
     * No path is set here, so the caller's url argument is the whole request address.
     */
    @GET
    suspend fun getServiceFromUrl(
        @Url url: String,
    ): Either<Failure, PrivateService>
}
