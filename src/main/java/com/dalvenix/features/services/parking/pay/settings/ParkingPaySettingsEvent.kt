/*
 * Events the settings screen handles: opening the add-vehicle sheet with params and an optional
 * vehicle, or starting onboarding.
 */
package com.dalvenix.features.services.parking.pay.settings

import com.dalvenix.libraries.privateservices.models.Vehicle

sealed interface ParkingPaySettingsEvent {
    data class OpenAddVehicleBottomSheet(val partnerParams: String?, val vehicle: Vehicle?) : ParkingPaySettingsEvent
    data object ShowParkingOnboardingAnimation : ParkingPaySettingsEvent
}
