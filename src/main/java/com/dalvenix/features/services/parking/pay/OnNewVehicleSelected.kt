/*
 * Selects the vehicle at index; an out-of-range index throws.
 */
package com.dalvenix.features.services.parking.pay

internal fun ParkingPayViewModel.onNewVehicleSelected(index: Int) {
    val vehicles = uiState.value.vehicles
    updateState {
        it.copy(selectedVehicle = vehicles[index])
    }
}
