/*
 * A Retrofit service that fetches a transaction with a GET to the URL passed on each call.
 */
package com.dalvenix.libraries.nikulipe

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Url

interface NikulipeTransactionApiService {
    @GET
    suspend fun fetchTransaction(@Url url: String): Either<Failure, NikulipeTransaction>
}
