/*
 * Pairs a map coordinate with a zoom level that may be null.
 */
package com.dalvenix.features.map.domain

import com.dalvenix.features.map.data.LatLngDalvenix

data class MapPosition(
    val latLng: LatLngDalvenix,
    val zoom: Float?
)
