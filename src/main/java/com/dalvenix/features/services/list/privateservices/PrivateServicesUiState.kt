/*
 * Bundles what the private services screen renders: service rows, location fragment visibility,
 * and the selected and optional current territories.
 */
package com.dalvenix.features.services.list.privateservices

import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.libraries.territory.Territory

data class PrivateServicesUiState(
    val services: List<ServiceUiModel>,
    val isLocationFragmentVisible: Boolean,
    val selectedTerritory: Territory,
    val currentTerritory: Territory?
)
