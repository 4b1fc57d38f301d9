/*
 * Models a JSON reply with a code, an expiry parsed by a custom ISO serializer, and the validity
 * length, with wire keys renamed by SerialName.
 */
package com.dalvenix.libraries.paymentcodes

import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer

import java.time.ZonedDateTime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateAtmPaymentCodeResponse(
    val code: String,
    @SerialName("validUntilUTC") @Serializable(with = IsoZonedDateTimeSerializer::class)
    val validUntil: ZonedDateTime,
    @SerialName("codeValidFor") val validForMinutes: Int
)
