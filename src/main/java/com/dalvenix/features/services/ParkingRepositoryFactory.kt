package com.dalvenix.features.services

import com.dalvenix.features.services.parking.pay.ParkingApiService
import com.dalvenix.features.services.parking.pay.ParkingRepository
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.signature.RequestSigner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new ParkingRepository per lookup. All three dependencies must be resolvable from the
 * requesting scope, or creation fails.
 */
internal object ParkingRepositoryFactory : (Scope, ParametersHolder) -> ParkingRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ParkingRepository = ParkingRepository(
        requestSigner = scope.b(null, RequestSigner::class, null),
        partnerRepository = scope.b(null, PartnerRepository::class, null),
        parkingApiService = scope.b(null, ParkingApiService::class, null)
    )
}
