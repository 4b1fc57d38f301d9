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
    override val flagI: Boolean,
    override val flagJ: Boolean,
    override val flagK: Boolean,
    override val flagL: Boolean,
    override val flagM: Boolean
) : DalvenixClusterItem(
    identifier,
    flagI,
    flagJ,
    flagK,
    flagL,
    flagM
), ClusterItem {
    val latLng = LatLng(lat, lng)
    override val location: LatLngDalvenix = latLng.toLatLngDalvenix()

    override fun getPosition(): LatLng = latLng

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
