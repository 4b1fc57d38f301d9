/*
 * Builds ParkingPaySettingsViewModel for Koin; any of its three argument types left unbound fails
 * when the lambda runs.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.parking.pay.settings.ParkingPaySettingsViewModel
import org.koin.core.definition.Definition

internal val ParkingPaySettingsViewModelDefinition: Definition<ParkingPaySettingsViewModel> = {
    ParkingPaySettingsViewModel(
        get(),
        get(),
        get()
    )
}
