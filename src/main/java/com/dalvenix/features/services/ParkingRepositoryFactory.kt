/*
 * Builds a new ParkingRepository per request from three scope-resolved dependencies: the request
 * signer, PartnerRepository and ParkingApiService.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.parking.pay.ParkingApiService
import com.dalvenix.features.services.parking.pay.ParkingRepository
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.signature.RequestSigner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParkingRepositoryFactory : (Scope, ParametersHolder) -> ParkingRepository {
    /**
     * apiService resolves to the ParkingApiService single from ParkingPartnerModule, while signer
     * and partnerRepository need definitions in some other loaded module.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ParkingRepository = ParkingRepository(
        signer = scope.get(),
        partnerRepository = scope.get(),
        apiService = scope.get()
    )
}
