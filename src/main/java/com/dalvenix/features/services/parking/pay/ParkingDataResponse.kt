/*
 * Decodes a JSON object whose "parkingCities" field holds the list of parking cities.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.privateservices.models.ParkingCity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParkingDataResponse(
    @SerialName("parkingCities") val parkingCities: List<ParkingCity>
)
