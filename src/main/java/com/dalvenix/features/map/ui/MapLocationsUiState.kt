/*
 * Read-only map screen state with a default location and overview zoom, and a flag for showing
 * closest locations.
 */
package com.dalvenix.features.map.ui

import com.dalvenix.features.map.data.LatLngDalvenix

data class MapLocationsUiState(
    val defaultLocation: LatLngDalvenix,
    val defaultOverviewZoom: Float,
    val showClosestLocations: Boolean
)
