/*
 * Looks up the parking zone for a position on the IO dispatcher, passing latitude as coordinateX
 * and longitude as coordinateY, and returns a nullable result.
 */
package com.dalvenix.features.services.parking.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ParkingPayViewModel.loadParkingZone(latitude: Double, longitude: Double): ParkingZoneResponse? = withContext(Dispatchers.IO) {
    getOrHandleFailure(parkingRepository.apiService.getParkingZone(coordinateX = latitude, coordinateY = longitude))
}
