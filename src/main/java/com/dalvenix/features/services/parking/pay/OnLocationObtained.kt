/*
 * Maps a device location to a parking city and zone, stores them as the UI selection and emits one
 * event describing the outcome. A null zone lookup ends the call with no change. A blank companyId
 * means no parking, a blank zoneId means a city match only, and otherwise both are matched against
 * parkingDataResponse. needToClean decides whether unmatched fields are cleared or keep the
 * earlier selection.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.core.ui.extensions.emitEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ParkingPayViewModel.onLocationObtained(
    lat: Double,
    lng: Double,
    needToClean: Boolean
) {
    val parkingLocation = withContext(Dispatchers.IO) { loadParkingZone(lat, lng) } ?: return

    // Read before any update, so unmatched fields can fall back to the earlier selection.
    val city = uiState.value.selectedCity
    val zone = uiState.value.selectedZone
    if (parkingLocation.companyId.isBlank()) {
        uiState.update {
            it.copy(
                selectedCity = if (needToClean) null else city,
                selectedZone = null
            )
        }
        emitEvent(eventFlow, ParkingPayEvent.LocationParkingNotAvailable(R.string.parking_location_not_available))
    } else if (parkingLocation.zoneId.isBlank()) {
        val parkingCity =
            parkingDataResponse?.parkingCities?.find { it.companyId == parkingLocation.companyId }
        uiState.update {
            it.copy(
                selectedCity = parkingCity ?: if (needToClean) null else city,
                selectedZone = if (needToClean) null else zone
            )
        }
        if (parkingCity != null) {
            emitEvent(eventFlow, ParkingPayEvent.LocationParkingCityFound(parkingCity))
        } else {
            emitEvent(eventFlow, ParkingPayEvent.LocationParkingNotAvailable(R.string.parking_location_not_available))

        }
    } else {
        val parkingCity =
            parkingDataResponse?.parkingCities?.find { it.companyId == parkingLocation.companyId }
        val parkingZone =
            parkingCity?.zones?.find { zo -> zo.values.any { v -> v.id == parkingLocation.zoneId } }
        uiState.update {
            it.copy(
                selectedCity = parkingCity ?: if (needToClean) null else city,
                selectedZone = parkingZone ?: if (needToClean) null else zone
            )
        }
        if (parkingCity != null && parkingZone != null) {
            emitEvent(eventFlow, ParkingPayEvent.LocationParkingCityAndZoneFound(parkingCity, parkingZone))
        } else if (parkingCity != null) {
            emitEvent(eventFlow, ParkingPayEvent.LocationParkingCityFound(parkingCity))
        } else {
            // This branch uses the community_not_found text, not parking_location_not_available.
            emitEvent(eventFlow, ParkingPayEvent.LocationParkingNotAvailable(R.string.community_not_found))
        }
    }
}
