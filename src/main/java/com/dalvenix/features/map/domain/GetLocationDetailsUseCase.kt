/*
 * Looks up one location's details by id on the IO dispatcher and returns the repository's success
 * or failure result as is.
 */
package com.dalvenix.features.map.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetLocationDetailsUseCase(
    private val locationsRepository: LocationsRepository
) : MapLocationsUseCases.GetLocationDetails {

    override suspend fun execute(param: MapLocationsUseCases.GetLocationDetailsParam): Either<Failure, LocationDetails> {
        return withContext(Dispatchers.IO) {
            locationsRepository.getLocationDetails(param.locationId)
        }
    }
}
