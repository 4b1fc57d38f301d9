package com.dalvenix.features.registration.affiliate

import com.dalvenix.libraries.core.Either

internal class RegistrationAffiliateRepository(private val apiService: RegistrationAffiliateApiService) {
    /**
     * An error is passed through unchanged; on success only the referrers list is returned, not
     * the response wrapper.
     */
    suspend fun getAffiliates(phoneNumber: String) =
        when (val response = apiService.getClosestContactsAffiliates(phoneNumber)) {
            is Either.Left -> Either.Left(response.value)
            is Either.Right -> {
                Either.Right(response.value.referrers)
            }
        }
}
