/*
 * Declares the Retrofit call that fetches the referrers for a phone number, which is sent as the
 * phoneNumber query parameter.
 */
package com.dalvenix.features.registration.affiliate

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Query

interface RegistrationAffiliateApiService {

    @GET("api/Affiliate/GetMyReferrers")
    suspend fun getMyReferrers(@Query("phoneNumber") phoneNumber: String): Either<Failure, RegistrationAffiliateResponse>
}
