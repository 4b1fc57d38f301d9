/*
 * Forwards the territory and sync flag from the update model to the repository, so the caller that
 * builds the model decides whether the change is synced.
 */
package com.dalvenix.libraries.territory.usecases

import com.dalvenix.libraries.territory.TerritoryRepository
import com.dalvenix.libraries.territory.UpdateTerritoryModel

class UpdateSelectedTerritoryUseCase(private val repository: TerritoryRepository) :
    TerritoryUseCases.UpdateSelectedTerritory {
    override suspend fun execute(input: UpdateTerritoryModel) {
        repository.updateSelectedTerritory(
            territory = input.territory,
            shouldSync = input.shouldSyncTerritoryChange,
        )
    }
}
