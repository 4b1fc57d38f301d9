/*
 * Maps the companyID and zoneID keys of a parking zone reply to fields.
 */
package com.dalvenix.features.services.parking.pay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParkingZoneResponse(
    @SerialName(value = "companyID") val companyId: String,
    @SerialName(value = "zoneID") val zoneId: String
)
