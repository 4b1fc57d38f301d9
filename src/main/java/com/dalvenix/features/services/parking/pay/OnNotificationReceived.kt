/*
 * Refreshes vehicles, cities and payment data in the UI state from the service and the cached
 * parking data. When there is at least one vehicle, it then checks prize info for the first one in
 * the background.
 */
package com.dalvenix.features.services.parking.pay

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun ParkingPayViewModel.onNotificationReceived(parkingPayData: ParkingPayData) {
    val vehicles = ParkingRepository.parseServiceVehicles(service)
    // Without cached parking data, both city lists become empty.
    val parkingCities = parkingDataResponse?.parkingCities?: emptyList()
    _uiState.update {
        it.copy(
            vehicles = vehicles,
            cities = parkingCities,
            citiesUi = parkingCities.toCityUiList(),
            data = parkingPayData
        )
    }
    if (vehicles.isNotEmpty()) {
        val vehicle = vehicles.first()
        viewModelScope.launch(dispatchers.background) { checkPrizeInfo(vehicle) }
    }
}
