/*
 * Looks up one favoured partner's basic info by ID by fetching the repository's favourites list on
 * the IO dispatcher and picking the matching entry.
 */
package com.dalvenix.libraries.privateservices.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetFavoredServiceDetailsUseCase(
    private val repository: PartnerRepository
) : PartnerUseCases.GetFavoredServiceDetails {
    override suspend fun execute(param: PartnerUseCases.FavoredPartnerParam): Either<Failure, PrivateServiceBasicInfo?> {

        return withContext(Dispatchers.IO) {
            // A Left failure is passed through unchanged.
            when (val response = repository.getPartnersByFavorite()) {
                is Either.Left -> response
                is Either.Right -> {
                    // find returns the first entry with the same partnerID or null, so an unknown
                    // ID still yields a successful Right(null).
                    val service = response.value.find { it.partnerID == param.partnerId }
                    return@withContext Either.Right(service)
                }
            }
        }

    }
}
