/*
 * Bundles the selected territory with a flag for whether its change should be synced.
 */
package com.dalvenix.libraries.settings.model

import com.dalvenix.libraries.territory.Territory

data class SetTerritoryAndRefreshSettingsParams(
    val selectedTerritory: Territory,
    val shouldSyncTerritoryChange: Boolean
)
