/*
 * Draws location items on the map, grouping them into numbered bubbles and keeping one pin
 * highlighted. Every single marker starts with the default pin, and then Glide replaces it with
 * the item's remote icon through a MarkerIconTarget. The selected pin is kept in selectedMarker by
 * item id, not by marker object, because the clustering library may rebuild markers when the map
 * re-renders. Callers must call clearSelection before selectItem, as the click listener does, so
 * that the earlier pin gets its remote icon back.
 */
package com.dalvenix.features.map.cluster

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import com.dalvenix.features.map.R
import com.dalvenix.features.map.toBitmapDescriptor
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class DalvenixLocationClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<DalvenixLocationClusterItem>
) : DefaultClusterRenderer<DalvenixLocationClusterItem>(context, map, clusterManager) {
    /**
     * Builds the cluster bubble as a centred, wrap-content TextView in the medium font on the
     * marker background drawable. It is padded 12 dp horizontally and 8 dp vertically.
     */
    private val clusterIconGenerator = IconGenerator(context).apply {
        val clusterTextView = TextView(context).apply {
            id = R.id.marker_text
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            TextViewCompat.setTextAppearance(
                this,
                R.style.Base_TextAppearance_AppCompat_Medium
            )
            typeface =
                ResourcesCompat.getFont(
                    context,
                    R.font.montserrat_medium_font
                )
            gravity = Gravity.CENTER
        }
        setContentView(clusterTextView)
        setContentPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_map_marker))
    }

    /**
     * Public because MarkerIconTarget falls back to this pin when its image load is cleared.
     */
    val defaultIcon = context.toBitmapDescriptor(R.drawable.ic_map_pin)
    private val selectedIcon = context.toBitmapDescriptor(R.drawable.ic_map_pin_selected)

    /**
     * When set, shouldRenderAsCluster returns false, so every item is drawn as its own marker.
     */
    internal var clustersDisabled: Boolean = false
    private var selectedMarker: SelectedMarker? = null

    /**
     * Records which item is highlighted, the marker now showing it, and the URL that
     * clearSelection reloads to restore the normal icon.
     */
    data class SelectedMarker(
        val id: Long,
        val marker: Marker,
        val originalIconUrl: String?
    )

    override fun onBeforeClusterItemRendered(item: DalvenixLocationClusterItem, markerOptions: MarkerOptions) {
        /**
         * Every item marker first shows the default pin, so a marker whose remote icon fails or
         * never loads still has an image.
         */
        markerOptions.icon(defaultIcon)
    }

    override fun onClusterItemRendered(clusterItem: DalvenixLocationClusterItem, marker: Marker) {
        val selected = selectedMarker

        // Matching by identifier lets a rebuilt marker for the selected item keep its highlight.
        // The stored marker is then replaced, so later restores act on the marker that is actually
        // visible.
        if (selected != null && selected.id == clusterItem.identifier) {
            marker.setIcon(selectedIcon)

            selectedMarker = selectedMarker?.copy(marker = marker)
        } else {
            loadMarkerIcon(marker, clusterItem.iconUrl)
        }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<DalvenixLocationClusterItem>): Boolean {
        // Groups of one or two items stay as separate markers. For example, a group of 2 shows two
        // pins, and a group of 3 shows one bubble that reads "3×".
        return cluster.size >= 3 && !clustersDisabled
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<DalvenixLocationClusterItem>,
        markerOptions: MarkerOptions
    ) {
        // The label is the item count followed by a multiplication sign, for example 12 items give
        // "12×".
        val text = "%s×".format(cluster.size)
        markerOptions.icon(
            BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(text))
        )
    }

    /**
     * This produces the same bitmap as onBeforeClusterRendered, so a cluster looks the same
     * however the library asks for its icon.
     */
    override fun getDescriptorForCluster(cluster: Cluster<DalvenixLocationClusterItem>): BitmapDescriptor {
        val text = "%s×".format(cluster.size)
        return BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(text))
    }

    fun clearSelection() {
        // An IllegalArgumentException raised while the original icon is restored is logged, not
        // thrown, and the selection is cleared either way.
        try {
            selectedMarker?.run {
                if (marker != null) {
                    loadMarkerIcon(marker, originalIconUrl)
                }
            }
        } catch (illegalArg: IllegalArgumentException) {
            Logger.logException(illegalArg)
        }

        selectedMarker = null
    }

    internal fun loadMarkerIcon(marker: Marker, iconUrl: String?) {
        // Only load while the hosting activity is still alive
        val isActivityReady = when (context) {
            is FragmentActivity -> !context.isDestroyed
            is Activity -> !context.isDestroyed
            else -> false
        }
        // If the context is not an activity, or the activity is destroyed, nothing loads and the
        // marker keeps its current icon.
        if (isActivityReady) {
            // All disk caching lets repeated renders of the same URL reuse the stored image.
            // Fit-centre scales it into the 36 by 45 dp target and keeps its aspect ratio.
            val requestBuilder =
                Glide.with(context).asBitmap()
                    .fitCenter()
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

            requestBuilder.into(
                MarkerIconTarget(
                    marker,
                    this@DalvenixLocationClusterRenderer,
                    MAP_POINTER_ICON_WIDTH,
                    MAP_POINTER_ICON_HEIGHT
                )
            )
        }
    }

    internal fun selectItem(clusterItem: DalvenixLocationClusterItem) {
        val marker = getMarker(clusterItem)
        // Selecting the pin that is already selected does nothing, so its stored original URL is
        // not overwritten.
        if(selectedMarker?.marker == marker) return

        // The item must currently be drawn as its own marker, since getMarker's result is asserted
        // non-null.
        selectedMarker = SelectedMarker(clusterItem.identifier, marker!!, clusterItem.iconUrl)

        marker.setIcon(selectedIcon)
    }

    companion object {
        private val MAP_POINTER_ICON_WIDTH = dpToPx(36)
        private val MAP_POINTER_ICON_HEIGHT = dpToPx(45)
        private val paddingHorizontal = dpToPx(12)
        private val paddingVertical = dpToPx(8)
    }
}
