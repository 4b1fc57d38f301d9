/*
 * Lists the commands the map screen's view model sends through emitEvent for the screen to act on;
 * because the interface is sealed, a when over these cases can be exhaustive without an else.
 */
package com.dalvenix.features.map.ui

import com.dalvenix.features.map.data.DalvenixLocation
import com.dalvenix.features.map.data.LatLngDalvenix
import com.dalvenix.features.map.domain.DalvenixLocationOptions
import com.dalvenix.features.map.domain.LocationDetails
import com.dalvenix.features.map.domain.MapPosition

sealed interface MapLocationsEvent {

    data object MinimizeLocationDetails : MapLocationsEvent

    data class ShowLocationsOnMap(val locations: List<DalvenixLocation>) : MapLocationsEvent

    data class ShowLocationDetails(
        val markerPosition: LatLngDalvenix,
        val locationDetails: LocationDetails,
        val locationOptions: List<DalvenixLocationOptions>
    ) : MapLocationsEvent

    data object HideLocationDetails : MapLocationsEvent

    data object UnselectLocation : MapLocationsEvent

    data class AnimateMapToPosition(
        val mapPosition: MapPosition,
        val shouldNotify: Boolean
    ) : MapLocationsEvent

    data class MoveMapToPosition(
        val mapPosition: MapPosition
    ) : MapLocationsEvent

    /**
     * The click listener's kind 0 branch emits this with details from the view model's cache and
     * the selected cluster item's position.
     */
    data class OpenLocationInAnotherApp(
        val locationDetails: LocationDetails,
        val position: LatLngDalvenix
    ) : MapLocationsEvent
}
