/*
 * Map callback that forwards a tapped cluster item, along with the map's current camera zoom, to
 * the activity's view model.
 */
package com.dalvenix.features.map

import com.dalvenix.features.map.cluster.DalvenixLocationClusterItem
import com.google.android.gms.maps.GoogleMap

class ClusterItemTappedCallback(
    private val activity: MapLocationsActivity,
    private val item: DalvenixLocationClusterItem
) : (GoogleMap) -> Unit {

    override fun invoke(googleMap: GoogleMap) {
        activity.viewModel.onClusterItemTapped(item, googleMap.cameraPosition.zoom)
    }
}
