/*
 * Declares a Retrofit endpoint that fetches public services for a country code, returning either a
 * Failure or PublicServices.
 */
package com.dalvenix.features.services.list

import com.dalvenix.features.services.PublicServices
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Query

interface ServicesApiService {

    @GET("api/v3/Partner/GetPartnersByGroupPublic")
    suspend fun fetchPublicServices(
        @Query("countryCode") countryCode: String,
    ): Either<Failure, PublicServices>
}
