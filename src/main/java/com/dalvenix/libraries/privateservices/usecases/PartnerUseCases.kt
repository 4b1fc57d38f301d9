/*
 * Declares the partner use-case contracts as BaseUseCase types, each pairing an input parameter
 * with a result type. Lookups and the favorite update return Either with a Failure on the left,
 * while the screen and favored checks return a plain Boolean.
 */
package com.dalvenix.libraries.privateservices.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo

interface PartnerUseCases {
    interface IsScreenAvailable : BaseUseCase<PrivateService, Boolean>

    /**
     * Value class around the partner ID, giving it its own type in use-case signatures instead of
     * a bare String.
     */
    @JvmInline
    value class FavoredPartnerParam(
        val partnerId: String
    )

    interface IsServiceFavored : BaseUseCase<FavoredPartnerParam, Boolean>

    interface GetPrivateServiceDetails :
        BaseUseCase<String, Either<out Failure, out PrivateService?>>

    interface GetFavoredServiceDetails :
        BaseUseCase<FavoredPartnerParam, Either<out Failure, out PrivateServiceBasicInfo?>>

    data class UpdateFavoriteParams(
        val partnerId: String,
        val isFavorite: Boolean
    )

    interface UpdateFavoriteStatus : BaseUseCase<UpdateFavoriteParams, Either<out Failure, out Unit>>
}
