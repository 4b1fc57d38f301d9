/*
 * Map callback that clears the activity's animateCamera flag and then animates, so the next camera
 * idle skips its location fetch.
 */
package com.dalvenix.features.map

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

class MoveCameraToItemsCallback(
    private val activity: MapLocationsActivity,
    private val update: CameraUpdate
) : (GoogleMap) -> Unit {

    override fun invoke(googleMap: GoogleMap) {
        activity.animateCamera = false
        googleMap.animateCamera(update)
    }
}
