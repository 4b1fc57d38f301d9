/*
 * Checks whether a partner ID is among the repository's favorite partners, doing the lookup on the
 * IO dispatcher and returning a plain Boolean.
 */
package com.dalvenix.libraries.privateservices.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.privateservices.PartnerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsServiceFavoredUseCase(private val partnerRepository: PartnerRepository) :
    PartnerUseCases.IsServiceFavored {
    override suspend fun invoke(params: PartnerUseCases.FavoredPartnerParam): Boolean {
        return withContext(Dispatchers.IO) {
            val favoredPartnerId = params.partnerId
            val result = partnerRepository.getPartnersByFavorite()
            when (result) {
                is Either.Right -> result.value.any { it.partnerID == favoredPartnerId }
                is Either.Left -> {
                    // A repository failure is reported as not favored, so callers cannot tell an
                    // error from a partner that is not a favorite.
                    false
                }
            }
        }
    }

}
