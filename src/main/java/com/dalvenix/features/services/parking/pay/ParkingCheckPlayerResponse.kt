/*
 * Holds a parking price and end date, the date read and written as an ISO zoned date-time.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class ParkingCheckPlayerResponse(
	val price: Double,
	@Serializable(with = IsoZonedDateTimeSerializer::class)
	val endDate: ZonedDateTime,
)
