/*
 * Returns territories by refreshing active territories through the repository when the caller
 * forces it or nothing is cached; otherwise it wraps the cached list as a success.
 */
package com.dalvenix.libraries.territory.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.territory.TerritoryRepository
import com.dalvenix.libraries.territory.Territory

class GetTerritoriesAndSelectDefaultUseCase(
    private val repository: TerritoryRepository
) : TerritoryUseCases.GetTerritoriesAndSelectDefault {
    override suspend fun execute(input: Boolean): Either<Failure, List<Territory>> =
        if (input || repository.territories.isEmpty()) {
            repository.refreshActiveTerritories()
        } else {
            Either.Right(repository.territories)
        }
}
