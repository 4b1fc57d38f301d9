/*
 * Fetches parking data on the IO dispatcher and unwraps the result with getOrHandleFailure into a
 * nullable response.
 */
package com.dalvenix.features.services.parking.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ParkingPayViewModel.loadParkingData(): ParkingDataResponse? = withContext(Dispatchers.IO) {
    getOrHandleFailure(parkingRepository.apiService.getParkingData())
}
