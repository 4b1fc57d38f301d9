/*
 * Serializable model of a card order: where it ships, when it was ordered and its numeric status.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.data

import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key orderedDateUTC maps to orderedDate and is parsed by the ISO zoned date-time serializer.
 */
@Serializable
data class DalvenixCardOrderResponse(
    @SerialName("orderedDateUTC")
    @Serializable(with = IsoZonedDateTimeSerializer::class)
    val orderedDate: ZonedDateTime,
    val countryIsoCode: String,
    val address: String,
    val city: String,
    val zipCode: String,
    val status: Int
)
