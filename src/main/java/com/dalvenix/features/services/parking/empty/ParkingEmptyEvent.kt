/*
 * One-off screen commands that ParkingEmptyActivity handles in consumeEvent.
 */
package com.dalvenix.features.services.parking.empty

sealed interface ParkingEmptyEvent {
    data class ShowFavoriteOnboarding(val delayInMillis: Long) : ParkingEmptyEvent
    data object ShowVehicleUnavailableDialog : ParkingEmptyEvent
}
