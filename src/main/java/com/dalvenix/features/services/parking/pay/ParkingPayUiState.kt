/*
 * Immutable snapshot of the parking payment screen: the loaded service, vehicles, cities and
 * payment data, and the current vehicle, city, zone and ticket selections. Its derived values are
 * computed from these fields alone.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.privateservices.models.ParkingCity
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.Value
import com.dalvenix.libraries.privateservices.models.Vehicle
import com.dalvenix.libraries.privateservices.models.Zone

data class ParkingPayUiState(
    val service: PrivateService?,
    val vehicles: List<Vehicle>,
    val cities: List<ParkingCity>,
    val citiesUi: List<Any>,
    val data: ParkingPayData?,
    val selectedVehicle: Vehicle?,
    val selectedCity: ParkingCity?,
    val selectedZone: Zone?,
    val selectedTicketValue: Value?,
    val isCityPreselected: Boolean,
) {

    /**
     * Computed once at construction from this instance's selections.
     */
    val hasSelectedCityAndZone = selectedCity != null && selectedZone != null

    /**
     * Returns 0 when selectedVehicle is null or absent from the list, so vehicles [A, B] with
     * selection C gives 0. An empty list also gives 0, which is not a valid index there.
     */
    fun getSelectedVehicleIndex(): Int {
        return vehicles.indexOf(selectedVehicle).takeIf { it != -1 } ?: 0
    }
}
