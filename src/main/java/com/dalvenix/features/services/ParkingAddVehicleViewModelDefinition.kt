/*
 * Koin lambda building ParkingAddVehicleViewModel; both arguments come from get(), resolved by
 * parameter type at creation.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.parking.addvehicle.ParkingAddVehicleViewModel
import org.koin.core.definition.Definition

internal val ParkingAddVehicleViewModelDefinition: Definition<ParkingAddVehicleViewModel> = {
    ParkingAddVehicleViewModel(
        get(),
        get()
    )
}
