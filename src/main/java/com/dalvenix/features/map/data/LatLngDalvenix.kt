/*
 * Serializable latitude and longitude pair, nested inside CountryLatLng's JSON.
 */
package com.dalvenix.features.map.data

import kotlinx.serialization.Serializable

@Serializable
data class LatLngDalvenix(
    val latitude: Double,
    val longitude: Double
)
