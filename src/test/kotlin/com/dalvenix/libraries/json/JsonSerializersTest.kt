/*
 * Round-trips the custom serializers through the shared json instance. read wraps the text in
 * quotes so it decodes as a JSON string, and write returns the encoded form including its quotes.
 * Each test checks the accepted text format, what is written back, and the exception thrown for a
 * format the serializer does not take.
 */
package com.dalvenix.libraries.json

import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import java.text.ParseException
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonSerializersTest {
    private fun <T> read(serializer: KSerializer<T>, text: String) = json.decodeFromString(serializer, "\"$text\"")

    private fun <T> write(serializer: KSerializer<T>, value: T) = json.encodeToString(serializer, value)

    @Test
    fun rfc1123DatesReadAndWriteWithTheirOffset() {
        val date = read(Rfc1123ZonedDateTimeSerializer, "Tue, 5 Mar 2024 10:15:30 +0200")
        assertEquals(ZonedDateTime.of(2024, 3, 5, 10, 15, 30, 0, ZoneOffset.ofHours(2)), date)
        // Writing drops the 500 nanoseconds and keeps the +0200 offset, so RFC 1123 output has
        // whole seconds in the value's own offset.
        assertEquals("\"Tue, 5 Mar 2024 10:15:30 +0200\"", write(Rfc1123ZonedDateTimeSerializer, date.withNano(500)))
        assertThrows(DateTimeParseException::class.java) { read(Rfc1123ZonedDateTimeSerializer, "2024-03-05T10:15:30Z") }
    }

    @Test
    fun isoZonedDatesAreReadAndWrittenInUtc() {
        val utc = ZonedDateTime.of(2024, 3, 5, 8, 15, 30, 0, ZoneOffset.UTC)
        // 10:15:30 at +02:00 is 08:15:30 UTC. Text with no offset is taken as UTC, so both
        // readings give the same value.
        assertEquals(utc, read(IsoZonedDateTimeSerializer, "2024-03-05T10:15:30+02:00"))
        assertEquals(utc, read(IsoZonedDateTimeSerializer, "2024-03-05T08:15:30"))
        // A value at UTC+5 for the same instant is written as 08:15:30Z, converted to UTC rather
        // than kept at +05:00.
        assertEquals("\"2024-03-05T08:15:30Z\"", write(IsoZonedDateTimeSerializer, utc.withZoneSameInstant(ZoneOffset.ofHours(5))))
        assertThrows(DateTimeParseException::class.java) { read(IsoZonedDateTimeSerializer, "Tue, 5 Mar 2024 10:15:30 GMT") }
    }

    @Test
    fun isoLocalDatesRoundTripAndRefuseAnOffset() {
        val date = LocalDateTime.of(2027, 5, 31, 23, 59, 1)
        assertEquals("\"2027-05-31T23:59:01\"", write(IsoLocalDateTimeSerializer, date))
        assertEquals(date, read(IsoLocalDateTimeSerializer, "2027-05-31T23:59:01"))
        // A trailing Z is refused, because a local date-time carries no zone.
        assertThrows(DateTimeParseException::class.java) { read(IsoLocalDateTimeSerializer, "2027-05-31T23:59:01Z") }
    }

    @Test
    fun rsaKeysTravelAsOneJsonStringWithTheirPrivatePart() {
        val key = RSAKeyGenerator(2048).keyID("device").generate()
        val text = write(RSAKeySerializer, key)
        // The key's JSON is embedded as one escaped string, so the encoded form opens with a quote
        // and then a brace.
        assertTrue(text, text.startsWith("\"{"))
        val back = json.decodeFromString(RSAKeySerializer, text)
        assertEquals(key, back)
        // The private keys are compared separately, so the test fails unless the private part was
        // written and read back too.
        assertEquals(key.toRSAPrivateKey(), back.toRSAPrivateKey())
        assertThrows(ParseException::class.java) { read(RSAKeySerializer, "not json") }
        // Valid JSON that lacks the RSA parameters still fails with ParseException from the key
        // parser.
        assertThrows(ParseException::class.java) { read(RSAKeySerializer, """{\"kty\":\"RSA\"}""") }
    }
}
