/*
 * Pairs a country ISO code with a coordinate serialized under key latLng.
 */
package com.dalvenix.features.map.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryLatLng(
    val countryIsoCode: String,
    @SerialName("latLng")
    val latLngUniversal: LatLngDalvenix
)
