/*
 * Serializable response that returns a one-time code for a prepared transaction, along with its
 * expiry time and its validity length in minutes.
 */
package com.dalvenix.libraries.paymentcodes

import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire names differ from the property names, and validUntilUTC is decoded into a ZonedDateTime
 * through IsoZonedDateTimeSerializer.
 */
@Serializable
data class GenerateOneTimeCodeResponse(

    @SerialName("preparedTransactionRowID")
    val preparedTransactionId: String,

    val code: String,

    @Serializable(with = IsoZonedDateTimeSerializer::class)
    @SerialName("validUntilUTC")
    val validUntil: ZonedDateTime,

    @SerialName("codeValidFor")
    val validForMinutes: Int
)
