/*
 * Loads a private service by transaction-template id on the IO dispatcher. It marks the service as
 * a favorite only when the favored-partner check for its partnerID returns true; a null or false
 * result leaves isFavorite false.
 */
package com.dalvenix.features.services.payment

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetServiceFromTemplateIdUseCase(
    private val isServiceFavored: PartnerUseCases.IsServiceFavored,
    private val repository: ServicesPaymentRepository
) : ServicesPaymentUseCases.GetServiceFromTemplateId {

    override suspend fun invoke(
        param: ServicesPaymentUseCases.GetServiceFromTemplateIdParam
    ): Either<Failure, PrivateService> =
        withContext(Dispatchers.IO) {
            val either =
                repository.apiService.getTransactionTemplate(id = param.templateId)
            // A failed fetch is returned unchanged, and no favorite lookup happens.
            if (either is Either.Left) return@withContext either

            val service = (either as Either.Right<PrivateService>).value
            val isFavored =
                isServiceFavored.invoke(PartnerUseCases.FavoredPartnerParam(partnerId = service.partnerID))

            // The result is Right even when the favorite check returns null.
            Either.Right(value = service.copy(isFavorite = isFavored == true))
        }
}
