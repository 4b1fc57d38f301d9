/*
 * Extension helpers for vehicle labels and value units.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.privateservices.models.Value
import com.dalvenix.libraries.privateservices.models.Vehicle

/**
 * Joins the non-empty parts with ", ": name "Car" and plate "ab12" give "Car, AB12".
 */
fun Vehicle.describeVehicle(): String = listOf(name, licensePlateNumber.uppercase()).filter { !it.isNullOrEmpty() }.joinToString()

/**
 * The match is case-sensitive, so "m" is minutes and "M" is months; unknown codes give null.
 */
fun Value.parseUnit(): Value.Unit? =
    when (unit) {
        "m" -> Value.Unit.MIN
        "h" -> Value.Unit.HOUR
        "d" -> Value.Unit.DAY
        "w" -> Value.Unit.WEEK
        "M" -> Value.Unit.MONTH
        "y" -> Value.Unit.YEAR
        else -> null
    }
