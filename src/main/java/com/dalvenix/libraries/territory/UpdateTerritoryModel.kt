/*
 * Pairs a territory with whether its change should be synced, true by default.
 */
package com.dalvenix.libraries.territory

data class UpdateTerritoryModel(
    val territory: Territory,
    val shouldSyncTerritoryChange: Boolean = true,
)
