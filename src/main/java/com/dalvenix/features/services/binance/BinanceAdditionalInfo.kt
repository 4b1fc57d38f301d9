/*
 * Serializable payload that stores the terms-acceptance time as a string under the JSON key
 * "AcceptedTerms". The secondary constructor formats a ZonedDateTime in UTC, and toJson encodes
 * the object with the shared `json` instance.
 */
package com.dalvenix.features.services.binance

import com.dalvenix.libraries.json.json
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BinanceAdditionalInfo(
    @SerialName("AcceptedTerms")
    val acceptedTerms: String?
) {

    /**
     * The formatter's UTC zone converts the instant first, so a time at +03:00 is written three
     * hours earlier.
     */
    constructor(acceptedTerms: ZonedDateTime) : this(dateTimeFormatter.format(acceptedTerms))

    fun toJson(): String =
        json.encodeToString(
            serializer(),
            this
        )

    companion object {

        // The trailing 'Z' is a quoted literal, not an offset pattern. It is correct only because
        // the formatter is fixed to UTC.
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private val dateTimeFormatter = DateTimeFormatter
            .ofPattern(DATE_TIME_FORMAT)
            .withZone(ZoneOffset.UTC)
    }
}
