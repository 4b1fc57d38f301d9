/*
 * Formats time values as day.month.year dates and as 24-hour times. The formatters keep the zone
 * that was current when they were created, and a failure to format is logged and returns an empty
 * string.
 */
package com.dalvenix.libraries.core.extensions

import com.dalvenix.libraries.core.Logger
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

/**
 * The zone is fixed once, when these properties are set up, so a later change of device zone is
 * ignored; withZone also lets an Instant be formatted.
 */
val dayMonthTimeFormatter = DateTimeFormatter.ofPattern("dd.MM. HH:mm")
    .withZone(ZoneId.from(ZonedDateTime.now()))

private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy.")
    .withZone(ZoneId.from(ZonedDateTime.now()))

private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    .withZone(ZoneId.from(ZonedDateTime.now()))

/**
 * An accessor that lacks date fields, such as a bare LocalTime, throws here and so yields an empty
 * string.
 */
fun TemporalAccessor.formatDate(): String = try {
    dateFormatter.format(this)
} catch (e: Exception) {
    Logger.logFormatted("Failed parsing the following date to string:\n$this\nwith an exception:\n$e")
    ""
}

fun TemporalAccessor.formatTime(): String = try {
    timeFormatter.format(this)
} catch (e: Exception) {
    Logger.logFormatted("Failed parsing the following time to string:\n$this\nwith an exception:\n$e")
    ""
}
