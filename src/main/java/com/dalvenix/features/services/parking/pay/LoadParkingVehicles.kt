/*
 * Parses the vehicles from service through ParkingRepository on the IO dispatcher, so the caller's
 * coroutine is not blocked by the work.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.privateservices.models.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ParkingPayViewModel.loadParkingVehicles(): List<Vehicle> = withContext(Dispatchers.IO) {
    ParkingRepository.parseServiceVehicles(service)
}
