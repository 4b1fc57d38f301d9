/*
 * Fetches the referrers for a phone number and unwraps them from the API response.
 */
package com.dalvenix.features.registration.affiliate

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

class RegistrationAffiliateRepository(private val apiService: RegistrationAffiliateApiService) {
    /**
     * A failure passes through unchanged. On success, only the referrers list is returned, so
     * callers never see the response wrapper.
     */
    suspend fun getAffiliates(phoneNumber: String): Either<Failure, List<RegistrationAffiliateUser>> =
        when (val response = apiService.getMyReferrers(phoneNumber)) {
            is Either.Left -> Either.Left(response.value)
            is Either.Right -> {
                Either.Right(response.value.referrers)
            }
        }
}
