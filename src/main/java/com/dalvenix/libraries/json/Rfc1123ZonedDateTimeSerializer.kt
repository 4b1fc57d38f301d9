/*
 * Reads and writes a ZonedDateTime as a string in the RFC 1123 date format, such as "Tue, 3 Jun
 * 2008 11:05:30 GMT".
 */
package com.dalvenix.libraries.json

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object Rfc1123ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {

    private val formatter = DateTimeFormatter.RFC_1123_DATE_TIME

    override val descriptor = PrimitiveSerialDescriptor("ZonedDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        // Text that does not match the format throws a DateTimeParseException.
        return ZonedDateTime.from(formatter.parse(decoder.decodeString()))
    }

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        // Only the offset is written, and seconds are the smallest unit, so a region zone or
        // fractional seconds do not survive a round trip.
        encoder.encodeString(value.format(formatter))
    }

}
