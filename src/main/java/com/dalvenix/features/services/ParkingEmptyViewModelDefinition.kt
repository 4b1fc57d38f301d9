/*
 * Builds ParkingEmptyViewModel for Koin, resolving its three constructor arguments from the scope
 * by type.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.parking.empty.ParkingEmptyViewModel
import org.koin.core.definition.Definition

internal val ParkingEmptyViewModelDefinition: Definition<ParkingEmptyViewModel> = {
    ParkingEmptyViewModel(
        get(),
        get(),
        get()
    )
}
