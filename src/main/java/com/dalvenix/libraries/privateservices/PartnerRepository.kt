/*
 * Sets the contract above the partner API for loading, favouriting and updating partner services.
 * Every suspend call yields a Failure or a result. isScreenAvailable is the only synchronous
 * check.
 */
package com.dalvenix.libraries.privateservices

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.models.FirstPayoutPrizeInfo
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo
import com.dalvenix.libraries.privateservices.models.PrivateServicesBasicInfo

interface PartnerRepository {
    suspend fun updatePartnerAdditionalInfo(
        partnerId: String,
        additionalInfo: String,
    ): Either<Failure, Unit>

    suspend fun manageFavorite(
        partnerID: String,
        isFavorite: Boolean,
    ): Either<Failure, Unit>

    /**
     * Takes the favourite flag as input, while the matching API detail call receives only the
     * partner id.
     */
    suspend fun loadPartnerDetail(
        partnerID: String,
        isFavorite: Boolean,
    ): Either<Failure, PrivateService>

    suspend fun getPartnersByFavorite(): Either<Failure, List<PrivateServiceBasicInfo>>
    suspend fun checkTrIban(iban: String): Either<Failure, Unit>
    suspend fun getFirstPayoutPrizeInfo(partnerID: String, partnerAccount: String): Either<Failure, FirstPayoutPrizeInfo>
    fun isScreenAvailable(service: PrivateService): Boolean
    /**
     * Overload that takes a whole basic-info object instead of an id and flag.
     */
    suspend fun manageFavorite(privateService: PrivateServiceBasicInfo): Either<Failure, Unit>
    suspend fun updateService(
        service: PrivateService,
        partnerId: String,
        partnerInfo: String,
    ): Either<Failure, PrivateService>

    /**
     * Takes only the master id, although the API call it mirrors also needs a country code.
     */
    suspend fun getPartnerBasicInfo(masterPartnerId: String): Either<Failure, PrivateServicesBasicInfo>
}
