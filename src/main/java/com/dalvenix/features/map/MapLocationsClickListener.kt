/*
 * Turns map taps into selection changes, view-model events and camera moves for the locations
 * screen. A tap on a single marker swaps the highlighted pin in the shared renderer and then runs
 * the item callback. A tap on a cluster drops any selection, hides the details and zooms to fit
 * the cluster's items. A tap on empty map clears the view model's selected item. Camera work goes
 * through the activity's runEnsuringMapIsAvailable, so it waits on the map there.
 */
package com.dalvenix.features.map

import com.dalvenix.features.map.cluster.DalvenixLocationClusterItem
import com.dalvenix.features.map.cluster.DalvenixLocationClusterRenderer
import com.dalvenix.features.map.ui.MapLocationsEvent
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

class MapLocationsClickListener(private val activity: MapLocationsActivity) :
    ClusterManager.OnClusterClickListener<DalvenixLocationClusterItem>,
    ClusterManager.OnClusterItemClickListener<DalvenixLocationClusterItem>,
    GoogleMap.OnMapClickListener {
    override fun onClusterItemClick(clusterItem: DalvenixLocationClusterItem): Boolean {
        // The cast assumes the activity's cluster manager was given a
        // DalvenixLocationClusterRenderer.
        val clusterRenderer = activity.clusterManager.renderer as DalvenixLocationClusterRenderer
        // The clear has to come before the select, because selectItem does not restore the icon of
        // the pin it replaces.
        clusterRenderer.clearSelection()
        clusterRenderer.selectItem(clusterItem)
        activity.runEnsuringMapIsAvailable(ClusterItemTappedCallback(activity, clusterItem))
        // Returning true consumes the tap, so the map's default marker behaviour does not run.
        return true
    }

    override fun onMapClick(point: LatLng) {
        // This clears only the view model's item and leaves the renderer's highlighted pin as it
        // is.
        activity.viewModel.selectedClusterItem = null
        activity.viewModel.emitEvent(MapLocationsEvent.HideLocationDetails)
    }

    override fun onClusterClick(cluster: Cluster<DalvenixLocationClusterItem>): Boolean {
        // A cluster that reports no item collection is not handled here, and the tap goes on to
        // the map's default handling.
        val clusterItems = cluster.items ?: return false

        val clusterRenderer = activity.clusterManager.renderer as DalvenixLocationClusterRenderer
        clusterRenderer.clearSelection()
        activity.viewModel.selectedClusterItem = null
        activity.viewModel.emitEvent(MapLocationsEvent.HideLocationDetails)

        val clusterArray = clusterItems.toList()
        // The bounds grow to the smallest box that holds every item position. Even one item gives
        // a valid zero-area box.
        val builder = LatLngBounds.builder()
        clusterArray.forEach {
            builder.include(it.latLng)
        }
        val bounds = builder.build()

        activity.runEnsuringMapIsAvailable(
            MoveCameraToItemsCallback(
                activity, CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    dpToPx(48)
                )
            )
        )
        // Returning true consumes the click, so the map's default marker handling does not
        // run.
        return true
    }
}
