/*
 * Builds ParkingPayViewModel for Koin from four dependencies, each resolved by its constructor
 * parameter type.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.parking.pay.ParkingPayViewModel
import org.koin.core.definition.Definition

internal val ParkingPayViewModelDefinition: Definition<ParkingPayViewModel> = {
    ParkingPayViewModel(
        get(),
        get(),
        get(),
        get()
    )
}
