/*
 * Works like the template-id use case, but resolves the private service from a full URI. It then
 * sets isFavorite from the favored-partner check on the service's partnerID, running on the IO
 * dispatcher.
 */
package com.dalvenix.features.services.payment

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetServiceFromUriUseCase(
    private val isServiceFavored: PartnerUseCases.IsServiceFavored,
    private val repository: ServicesPaymentRepository
) : ServicesPaymentUseCases.GetServiceFromUri {

    override suspend fun invoke(
        param: ServicesPaymentUseCases.GetServiceFromUriParam
    ): Either<Failure, PrivateService> =
        withContext(Dispatchers.IO) {
            val either =
                repository.apiService.getServiceFromUrl(url = param.uri)
            // A Left result returns early, without the favorite check.
            if (either is Either.Left) return@withContext either

            val service = (either as Either.Right<PrivateService>).value
            val isFavored =
                isServiceFavored.invoke(PartnerUseCases.FavoredPartnerParam(partnerId = service.partnerID))

            // Only a true answer marks the service as a favorite; null and false both give false.
            Either.Right(value = service.copy(isFavorite = isFavored == true))
        }
}
