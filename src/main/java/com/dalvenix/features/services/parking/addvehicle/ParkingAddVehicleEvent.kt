/*
 * One-off events for the add-vehicle screen: refreshing accounts with updated partner parameters,
 * or showing success for a service.
 */
package com.dalvenix.features.services.parking.addvehicle

import com.dalvenix.libraries.privateservices.models.PrivateService

sealed interface ParkingAddVehicleEvent {
    class RefreshAccounts(
        val updatedPartnerParams: String,
        val force: Boolean
    ) : ParkingAddVehicleEvent

    class ShowSuccessDialog(val service: PrivateService) : ParkingAddVehicleEvent
}
