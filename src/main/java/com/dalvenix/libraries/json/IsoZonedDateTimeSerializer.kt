package com.dalvenix.libraries.json

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes ZonedDateTime as ISO-8601 text in UTC, as the server's *UTC fields carry it.
 */
object IsoZonedDateTimeSerializer : KSerializer<ZonedDateTime> {

    /**
     * Text without an offset is read as UTC; text with one keeps its instant, shown in UTC.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC)

    override val descriptor = PrimitiveSerialDescriptor("IsoZonedDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        // Text outside the ISO form throws DateTimeParseException.
        return ZonedDateTime.parse(decoder.decodeString(), formatter)
    }

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        encoder.encodeString(value.format(formatter))
    }

}
