/*
 * Shows a Google map whose location markers are grouped by a ClusterManager, and keeps the map in
 * step with a view model. Every map access goes through runEnsuringMapIsAvailable, which waits for
 * the fragment's map before running a block. renderState applies UI state, handles the first
 * permission check, moves the camera, and restarts two camera-event collectors. On each camera
 * idle, it decides whether the new visible area needs a fresh location fetch. consumeEvent turns
 * view-model events into camera moves, marker refreshes and selection clearing, while the
 * animateCamera flag lets one animated move skip one fetch.
 */
package com.dalvenix.features.map

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import com.dalvenix.features.map.cluster.DalvenixLocationClusterItem
import com.dalvenix.features.map.cluster.DalvenixLocationClusterRenderer
import com.dalvenix.features.map.domain.MapPosition
import com.dalvenix.features.map.ui.BaseMapLocationsActivity
import com.dalvenix.features.map.ui.MapLocationsEvent
import com.dalvenix.features.map.ui.MapLocationsUiState
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.core.ui.extensions.windowHeight
import com.dalvenix.libraries.core.ui.extensions.windowWidth
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.ktx.awaitMap
import com.google.maps.android.ktx.cameraIdleEvents
import com.google.maps.android.ktx.cameraMoveStartedEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class MapLocationsActivity : BaseMapLocationsActivity() {

    /**
     * Built only inside onCreate's map block; the ShowLocationsOnMap branch checks isInitialized
     * before using it.
     */
    internal lateinit var clusterManager: ClusterManager<DalvenixLocationClusterItem>

    /**
     * Visible region of the last fetch; while null, the next idle always fetches.
     */
    internal var lastVisibleRegion: VisibleRegion? = null
    /**
     * Zoom recorded at the last fetch, compared on idle to detect zooming out.
     */
    private var lastZoom: Float? = null
    /**
     * When false, the next camera idle skips fetching; it is set back to true after every idle
     * event.
     */
    internal var animateCamera: Boolean = true
    /**
     * Held so the next renderState can cancel this collector before starting its replacement,
     * keeping one collector per event stream.
     */
    private var cameraIdleJob: Job? = null
    private var cameraMoveStartedJob: Job? = null

    /**
     * Two separate listener instances, registered on the cluster manager on every renderState.
     */
    private val clusterClickListener = MapLocationsClickListener(this@MapLocationsActivity)
    private val clusterItemClickListener = MapLocationsClickListener(this@MapLocationsActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Map setup runs only after the map is ready; onInitMap is called last, after the cluster
        // manager exists.
        runEnsuringMapIsAvailable { googleMap ->
            googleMap.uiSettings.apply {
                isZoomControlsEnabled = false
                isMapToolbarEnabled = true
            }
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            clusterManager = ClusterManager<DalvenixLocationClusterItem>(
                this,
                googleMap
            ).apply {
                val mapWidth = this@MapLocationsActivity.windowWidth
                val mapHeight = this@MapLocationsActivity.windowHeight
                // Clusters only the items in view, sized by the window's width and height.
                algorithm = NonHierarchicalViewBasedAlgorithm<DalvenixLocationClusterItem>(mapWidth, mapHeight)
                renderer = DalvenixLocationClusterRenderer(
                    this@MapLocationsActivity,
                    googleMap,
                    this
                )
            }
            googleMap.setOnMapClickListener(MapLocationsClickListener(this))
            viewModel.onInitMap(locationsFilter.value)
        }
    }

    override fun onPause() {
        super.onPause()
        runEnsuringMapIsAvailable { googleMap ->
            googleMap.cameraPosition.also {
                val latLng = it.target.toLatLngDalvenix()
                // A target of exactly 0,0 is not stored, so an earlier saved position is kept; a
                // target of (0.0, 12.5) is still saved because only both coordinates being zero is
                // skipped.
                if (latLng.latitude != 0.0 || latLng.longitude != 0.0) {
                    viewModel.currentMapPosition = MapPosition(
                        latLng = latLng,
                        zoom = it.zoom
                    )
                }
            }
        }
    }

    /**
     * Only bottom padding is set, which keeps map content and controls clear of the bottom sheet.
     */
    override fun onUpdateMapBottomPadding(padding: Int) {
        runEnsuringMapIsAvailable { googleMap ->
            googleMap.setPadding(0, 0, 0, padding)
        }
    }

    @SuppressLint("MissingPermission")
    override fun setupUserLocationOnMap() {
        super.setupUserLocationOnMap()
        runEnsuringMapIsAvailable { googleMap ->
            googleMap.isMyLocationEnabled = true
        }
    }

    override fun renderState(state: MapLocationsUiState) {
        runEnsuringMapIsAvailable { googleMap ->
            val delegate = permissionsDelegate
            // On the first render, the code dispatches if permission is held and requests it with
            // code 52666 otherwise. On later renders, it dispatches again only while permission is
            // missing. A later render with permission does nothing here.
            if (delegate.hasPermissions() && isInitialPermissionCheck) {
                delegate.checkAndDispatch()
                isInitialPermissionCheck = false
            } else if (!delegate.hasPermissions() && isInitialPermissionCheck) {
                delegate.requestPermissionsWithCode(52666)
                isInitialPermissionCheck = false
            } else if (!delegate.hasPermissions()) {
                delegate.checkAndDispatch()
            }
            // Stops the user from zooming out past the overview zoom.
            googleMap.setMinZoomPreference(state.defaultOverviewZoom)
            val manager = clusterManager
            (manager.renderer as DalvenixLocationClusterRenderer).apply {
                // In closest-locations mode, clustering is turned off in the renderer.
                clustersDisabled = state.showClosestLocations
            }
            manager.setOnClusterClickListener(clusterClickListener)
            manager.setOnClusterItemClickListener(clusterItemClickListener)
            // Position and zoom fall back independently, from the selected item to the saved
            // position to the state defaults. For example, with no selection and a saved position
            // whose zoom is null, the camera goes to the saved latLng at defaultOverviewZoom.
            viewModel.stateFlow.value?.let { currentState ->
                val selectedItem = viewModel.selectedClusterItem
                viewModel.emitEvent(
                    MapLocationsEvent.MoveMapToPosition(
                        mapPosition = MapPosition(
                            latLng = selectedItem?.first?.position
                                ?: viewModel.currentMapPosition?.latLng
                                ?: currentState.defaultLocation,
                            zoom = selectedItem?.second
                                ?: viewModel.currentMapPosition?.zoom
                                ?: currentState.defaultOverviewZoom
                        )
                    )
                )
            }
            // The old job is captured before the field is replaced. The new coroutine cancels it
            // and waits for it to end before collecting, so two collectors never fetch for the
            // same idle.
            val previousIdleJob = cameraIdleJob
            cameraIdleJob = lifecycleScope.launch {
                previousIdleJob?.cancelAndJoin()
                googleMap.cameraIdleEvents().collect {
                    val previous = lastVisibleRegion
                    val previousRegion = lastVisibleRegion?.latLngBounds
                    val current = googleMap.projection.visibleRegion
                    val currentPosition = googleMap.cameraPosition

                    // Locations are fetched again unless the new visible area lies within the last fetched one,
                    // or its center is still inside it and the map was not zoomed out
                    val shouldFetchLocations = when {
                        // Closest-locations mode fetches on every idle, whatever the area.
                        state.showClosestLocations -> true
                        previous == null -> true
                        // Both corners of the current view lie inside the last fetched bounds, so
                        // the whole view is already covered.
                        previousRegion != null && previousRegion.contains(current.farLeft) && previousRegion.contains(current.nearRight) -> false
                        else -> {
                            val currentRegion = previous.latLngBounds
                            when {
                                currentRegion == null -> true
                                !currentRegion.contains(current.latLngBounds.center) -> true
                                else -> {
                                    val lastZoom = lastZoom
                                    // For example, if the last fetch was at zoom 14, idling at 13
                                    // means the map was zoomed out, so it fetches; idling at 15
                                    // does not fetch.
                                    lastZoom == null || lastZoom > currentPosition.zoom
                                }
                            }
                        }
                    }
                    when {
                        // Only a fetch updates the stored region and zoom, so later comparisons
                        // are always made against the last fetched area.
                        animateCamera && shouldFetchLocations -> {
                            lastVisibleRegion = current
                            lastZoom = currentPosition.zoom
                            viewModel.onVisibleBoundsChanged(
                                topLeftBound = current.farLeft.toLatLngDalvenix(),
                                bottomRightBound = current.nearRight.toLatLngDalvenix()
                            )
                        }
                        else -> Unit
                    }
                    // Reset here so that an animation made without notification suppresses exactly
                    // one idle.
                    animateCamera = true
                    // The cluster manager receives camera idle from this collector so it can
                    // recluster for the new view.
                    manager.onCameraIdle()
                }
            }
            // Same cancel-then-replace pattern as the idle job, for camera-move-start events.
            val previousMoveStartedJob = cameraMoveStartedJob
            cameraMoveStartedJob = lifecycleScope.launch {
                previousMoveStartedJob?.cancelAndJoin()
                // Minimizes the location details when the user moves the map with a gesture
                googleMap.cameraMoveStartedEvents().collect { reason ->
                    when (reason) {
                        REASON_GESTURE -> viewModel.emitEvent(MapLocationsEvent.MinimizeLocationDetails)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine, which waits until the lifecycle is at least created
     * and then suspends until the map is ready. The block therefore runs after the caller returns.
     * If the map fragment is not found, the block never runs.
     */
    internal fun runEnsuringMapIsAvailable(block: (GoogleMap) -> Unit) {
        lifecycle.coroutineScope.launchWhenCreated {
            val mapFragment = supportFragmentManager.findFragmentById(R.id.mapLocations) as? SupportMapFragment
            val googleMap = mapFragment?.awaitMap()
            googleMap?.apply(block)
        }
    }

    override fun consumeEvent(event: MapLocationsEvent) {
        runEnsuringMapIsAvailable { googleMap ->
            when (event) {
                is MapLocationsEvent.MoveMapToPosition ->
                    googleMap.moveCamera(buildCameraUpdate(event.mapPosition))

                is MapLocationsEvent.AnimateMapToPosition -> {
                    // An AnimateMapToPosition with shouldNotify false makes the idle that follows
                    // this animation skip its fetch.
                    animateCamera = event.shouldNotify
                    googleMap.animateCamera(buildCameraUpdate(event.mapPosition))
                }

                is MapLocationsEvent.ShowLocationsOnMap ->
                    lifecycleScope.launch {
                        // A null image URL becomes an empty string.
                        val clusters = event.locations.map { location ->
                            DalvenixLocationClusterItem(
                                identifier = location.id,
                                lat = location.lat,
                                lng = location.lng,
                                iconUrl = location.imageUrl.orEmpty(),
                                atmLocation = location.atmLocation,
                                abonLocation = location.abonLocation,
                                paymentLocation = location.paymentLocation,
                                payoutLocation = location.payoutLocation,
                                dalvenixCardLocation = location.dalvenixCardLocation
                            )
                        }
                        // Items arriving before onCreate's map block has built the manager are
                        // dropped. Otherwise, the old items are replaced and cluster() redraws the
                        // markers.
                        if (::clusterManager.isInitialized) {
                            clusterManager.clearItems()
                            clusterManager.addItems(clusters)
                            clusterManager.cluster()
                        }
                    }

                // Clears the marker selection held by the renderer.
                MapLocationsEvent.UnselectLocation ->
                    (clusterManager.renderer as DalvenixLocationClusterRenderer).clearSelection()

                else -> super.consumeEvent(event)
            }
        }
    }

    /**
     * Rebuilds a Maps LatLng from the app's own coordinates. With a null zoom, newLatLng moves the
     * camera and keeps the current zoom.
     */
    private fun buildCameraUpdate(mapPosition: MapPosition) = with(mapPosition) {
        LatLng(latLng.latitude, latLng.longitude).let { latLng ->
            zoom?.let {
                CameraUpdateFactory.newLatLngZoom(latLng, it)
            } ?: CameraUpdateFactory.newLatLng(latLng)
        }
    }
}
