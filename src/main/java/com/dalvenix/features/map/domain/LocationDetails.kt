/*
 * Holds the address, working hours and partner text of one location.
 */
package com.dalvenix.features.map.domain

data class LocationDetails(
    val postCodeAndCity: String,
    val workingHours: String,
    val addressLine: String,
    val partnerName: String
)
