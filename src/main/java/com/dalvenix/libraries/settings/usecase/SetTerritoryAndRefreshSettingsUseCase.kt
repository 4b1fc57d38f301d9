/*
 * Stores the selected territory and then refreshes settings. The refreshed settings are what the
 * caller receives.
 */
package com.dalvenix.libraries.settings.usecase

import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.SetTerritoryAndRefreshSettingsParams
import com.dalvenix.libraries.territory.TerritoryRepository

class SetTerritoryAndRefreshSettingsUseCase(
    private val settingsRepository: SettingsRepository,
    private val territoryRepository: TerritoryRepository
) : SettingsUseCases.SetTerritoryAndRefreshSettings {

    /**
     * run ignores the update's return value and always calls refreshSettings afterwards, so the
     * refresh happens whatever the update returned; the refresh result becomes execute's result.
     */
    override suspend fun execute(params: SetTerritoryAndRefreshSettingsParams) =
        territoryRepository.updateSelectedTerritory(
            territory = params.selectedTerritory,
            shouldSync = params.shouldSyncTerritoryChange
        ).run { settingsRepository.refreshSettings()}
}
