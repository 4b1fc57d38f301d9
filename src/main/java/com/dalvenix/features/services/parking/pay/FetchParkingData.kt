/*
 * Loads parking cities and vehicles, then preselects a vehicle, city, zone and ticket value from
 * the given parameter or from the parking held in uiState data. Ticket values with an unparsable
 * unit are dropped first, so both parkingDataResponse and uiState hold the filtered list. After a
 * single uiState update the zone is set up, automatic location runs if no city matched, prize info
 * is checked and at most one dialog reports the first unmatched field.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.core.ui.extensions.emitEvent
import kotlinx.coroutines.flow.update

internal suspend fun ParkingPayViewModel.fetchParkingData(predefined: ParkingPayParameter?) {
    val parkingDataResponse = loadParkingData()

    // A null response ends the function before hideLoading, so no state is changed.
    if (parkingDataResponse == null) {
        return
    }

    // Keep only ticket values whose unit can be parsed
    val mappedZones = parkingDataResponse.parkingCities.map {
        val mappedValues = it.zones.map { zone ->
            zone.copy(values = zone.values.filter { value ->
                value.parseUnit() != null
            })
        }

        it.copy(zones = mappedValues)
    }

    // Later lookups through parkingDataResponse only see ticket values with a parsable unit.
    this.parkingDataResponse = parkingDataResponse.copy(parkingCities = mappedZones)

    hideLoading()

    val vehicles = loadParkingVehicles()

    // Without predefined parameters, the reminder's parking (onNotificationReceived) is preselected.
    val parameter = predefined ?: uiState.value.data?.run {
        ParkingPayParameter(zone.name, value.id, city.companyId, vehicle.licensePlateNumber, value.quantity)
    }

    // Each lookup compares against a parameter that may be null; with no parameter, nothing is
    // selected.
    val selectedVehicle = vehicles.find { vehicle ->
        vehicle.licensePlateNumber == parameter?.licensePlateNumber
    }

    val selectedCity = mappedZones.find { city ->
        city.companyId == parameter?.companyId
    }

    val selectedZone = selectedCity?.zones?.find { zone ->
        zone.name == parameter?.zoneName
    }

    // Prefer the exact quantity, otherwise the next larger one, otherwise the closest smaller one
    val selectedTicketValue = parameter?.let {
        selectedZone?.values?.let { values ->
            val value = values.find { value -> value.id == it.articleId }
            // If the article exists but ticketQuantity is null, the exact match fails and the
            // fallback also yields null. Example: ticketQuantity 3 with quantities 1, 2, 5 picks
            // 5, the first larger one in list order; with 1, 2 it picks 2, the last smaller one.
            if (value != null) {
                values.find { value ->
                    value.id == it.articleId && it.ticketQuantity != null && value.quantity == it.ticketQuantity
                } ?: it.ticketQuantity?.let {
                    (values.find { value ->
                        value.id == parameter.articleId && value.quantity > it
                    } ?: values.findLast { value ->
                        value.id == parameter.articleId && value.quantity < it
                    })?.also {
                        // A fallback value has a quantity other than the one requested, so a
                        // dialog is shown even though a value is selected.
                        emitEvent(eventFlow, ParkingPayEvent.ShowErrorDialog(
                            titleResId = R.string.autodetect_error_title,
                            contentResId = R.string.autodetect_ticket_value_error
                        ))
                    }
                }
            } else {
                // An unknown article id leaves the ticket value unselected.
                null
            }
        }
    }

    val hasCityAndZone = selectedCity != null

    uiState.update {
        // Clearing data means the reminder's parking preselects only on this call.
        it.copy(
            vehicles = vehicles,
            cities = mappedZones,
            citiesUi = mappedZones.toCityUiList(),
            data = null,
            selectedVehicle = selectedVehicle,
            selectedCity = selectedCity,
            selectedZone = selectedZone,
            selectedTicketValue = selectedTicketValue
        )
    }

    selectedZone?.let { setupZone(it, selectedTicketValue) }

    // Automatic location depends only on the city; a missing zone does not trigger it.
    if (!hasCityAndZone) {
        locateMe(isAutomatic = true)
    }

    if (vehicles.isNotEmpty()) {
        val firstVehicle = vehicles.first()

        // Prize info uses the first vehicle in the list, not selectedVehicle.
        checkPrizeInfo(vehicle = firstVehicle)
    }

    parameter?.let {
        // Only the first matching branch produces a dialog, and only for a field the parameter
        // actually carried.
        when {
            selectedVehicle == null && it.hasLicensePlateNumber -> Pair(
                R.string.autodetect_vehicle_error_title,
                R.string.autodetect_license_plate_number_error
            )
            selectedCity == null && it.hasCompanyId -> Pair(
                R.string.autodetect_error_title,
                R.string.autodetect_city_error
            )
            selectedZone == null && it.hasZoneName -> Pair(
                R.string.autodetect_error_title,
                R.string.autodetect_zone_error
            )
            selectedTicketValue == null && it.isComplete -> Pair(
                R.string.autodetect_error_title,
                R.string.autodetect_ticket_value_error
            )
            else -> null
        }

    }?.let {
        ParkingPayEvent.ShowErrorDialog(
            titleResId = it.first,
            contentResId = it.second
        )
    }?.let {
        emitEvent(eventFlow, it)
    }
}
