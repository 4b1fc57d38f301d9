package com.dalvenix.features.services.parking.pay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ParkingPayViewModel.onVehiclesChanged(
    vehiclesString: String
) = viewModelScope.launch {
    showLoading()

    // Set before updateState so the state copy below picks up the new paramsString through
    // service.
    service = (
        service.copy(
            predefinedValues = service.predefinedValues?.copy(
                paramsString = vehiclesString
            )
        )
    )
    updateState { state ->
        val vehicles = ParkingRepository.parseVehicles(vehiclesString, state.vehicles)
        state.copy(
            service = service,
            vehicles = vehicles,
            selectedVehicle = vehicles.firstOrNull()
        )
    }
    hideLoading()
}
