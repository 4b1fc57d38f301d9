/*
 * Removes a vehicle through the repository, which returns the updated vehicles string. On success
 * that string replaces the service's paramsString, and the vehicle is dropped from the state list,
 * selecting the first one left. If no vehicles remain, a FinishScreen event is emitted and the
 * state is returned unchanged.
 */
package com.dalvenix.features.services.parking.pay

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.privateservices.models.Vehicle
import kotlinx.coroutines.launch

internal fun ParkingPayViewModel.onVehicleDeleteConfirmed(
    vehicle: Vehicle
) = viewModelScope.launch {
    showLoading()

    // The repository works on the current params string, passed as empty when there are no
    // predefined values.
    val parkingVehiclesResult = parkingRepository.removeVehicle(
        groupId = service.partnerID,
        vehiclesJson = service.predefinedValues?.paramsString.orEmpty(),
        vehicle = vehicle
    )

    // On failure this yields null, so the whole block is skipped and service and state stay as
    // they were.
    getOrHandleFailure(parkingVehiclesResult, null)?.let { parkingVehiclesString ->
        service = (
            service.copy(
                predefinedValues = service.predefinedValues?.copy(
                    paramsString = parkingVehiclesString
                )
            )
        )
        updateState { state ->
            val currentVehicles = state.vehicles.toMutableList()
            // removeIf drops every entry equal to the vehicle, so duplicates are removed too.
            currentVehicles.removeIf { it == vehicle }
            if (currentVehicles.isEmpty()) {
                // No vehicles left, so the screen can't be used anymore
                emitEvent(eventFlow, ParkingPayEvent.FinishScreen)
                state
            } else {
                state.copy(
                    service = service,
                    vehicles = currentVehicles,
                    selectedVehicle = currentVehicles.first()
                )
            }
        }
        hideLoading()
    }
}
