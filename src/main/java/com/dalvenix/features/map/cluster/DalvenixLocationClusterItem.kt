/*
 * A map location that the clustering library can place by its position and that the app's shared
 * cluster-item base can describe by its identifier and location-type flags. The coordinates are
 * stored once as a LatLng, which serves both the clustering position and the app's own location
 * type. The icon URL goes along with the item so that the renderer can load a custom pin for it.
 */
package com.dalvenix.features.map.cluster

import com.dalvenix.features.map.data.LatLngDalvenix
import com.dalvenix.features.map.toLatLngDalvenix
import com.dalvenix.features.map.ui.DalvenixClusterItem
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * The position is built once from lat and lng. The same point backs both getPosition and the
 * location passed on as LatLngDalvenix.
 */
class DalvenixLocationClusterItem(
    override val identifier: Long,
    lat: Double,
    lng: Double,
    val iconUrl: String,
    override val atmLocation: Boolean,
    override val abonLocation: Boolean,
    override val paymentLocation: Boolean,
    override val payoutLocation: Boolean,
    override val dalvenixCardLocation: Boolean
) : DalvenixClusterItem(
    identifier,
    atmLocation,
    abonLocation,
    paymentLocation,
    payoutLocation,
    dalvenixCardLocation
), ClusterItem {
    /**
     * Exposed so that the click listener can include each item in camera bounds without converting
     * it first.
     */
    val latLng = LatLng(lat, lng)
    override val location: LatLngDalvenix = latLng.toLatLngDalvenix()

    override fun getPosition(): LatLng = latLng

    /**
     * Title and snippet are null, so the clustering library has no info-window text to show for
     * these markers.
     */
    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    /**
     * A null z-index leaves the stacking order of the markers to the map's default.
     */
    override fun getZIndex(): Float? = null
}
