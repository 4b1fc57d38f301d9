/*
 * Declares the shared base for location providers: the callback for when a location cannot be
 * obtained, the listener for new coordinates, and the high-accuracy request priority.
 */
package com.dalvenix.features.map

import com.dalvenix.features.map.data.LatLngDalvenix

abstract class LocationProvider(val onLocationUnavailable: () -> Unit) {
    interface CurrentLocationListener {
        fun onLocationChanged(location: LatLngDalvenix)
    }

    companion object {
        // Priority used when asking for a fresh location
        const val priority = com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
    }
}
