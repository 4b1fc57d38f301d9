/*
 * Loads a partner's full details and withholds those whose screen is unavailable. The favourite
 * check runs first because its result is passed to the detail load. A repository failure is
 * returned as is.
 */
package com.dalvenix.libraries.privateservices.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetPrivateServiceDetailsUseCase(
    private val repository: PartnerRepository,
    private val isScreenAvailable: PartnerUseCases.IsScreenAvailable,
    private val isServiceFavored: PartnerUseCases.IsServiceFavored
) : PartnerUseCases.GetPrivateServiceDetails {

    override suspend fun execute(partnerId: String): Either<Failure, PrivateService?> {
        return withContext(Dispatchers.IO) {

            // Any result other than exactly true, null included, counts as not favoured.
            val isFavored = isServiceFavored.execute(PartnerUseCases.FavoredPartnerParam(partnerId)) == true
            when (val response = repository.loadPartnerDetail(partnerId, isFavored)) {
                is Either.Left -> response
                is Either.Right -> {
                    val service = response.value
                    // Out-of-service partners are kept without calling isScreenAvailable, because
                    // || stops at a true left side. An in-service partner with an unavailable
                    // screen gives Right(null).
                    Either.Right(
                        if (service.partnerOutOfService || isScreenAvailable.execute(service) == true) {
                            service
                        } else {
                            null
                        }
                    )
                }
            }
        }
    }
}
