/*
 * Sets or clears a partner's favorite flag through the repository, with the call made on the IO
 * dispatcher.
 */
package com.dalvenix.libraries.privateservices.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.PartnerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateFavoriteStatusUseCase(private val partnerRepository: PartnerRepository) :
    PartnerUseCases.UpdateFavoriteStatus {
    /**
     * Suspends until manageFavorite finishes on the IO dispatcher, then resumes the caller on its
     * own context with the result.
     */
    override suspend fun invoke(params: PartnerUseCases.UpdateFavoriteParams): Either<out Failure, out Unit> =
        withContext(Dispatchers.IO) {
            // The favorite flag goes to manageFavorite, and its Either is returned unchanged.
            partnerRepository.manageFavorite(params.partnerId, params.isFavorite)
        }
}
