/*
 * Drives a map screen that lists locations and shows details for a tapped one. onInitMap picks
 * closest-locations mode or bounds mode, stores the filter and publishes the state holding the
 * default location and overview zoom. The camera methods return early until that state exists.
 * Visible-bounds changes query the repository on the IO dispatcher and emit each collected result
 * as a ShowLocationsOnMap event. A tap records the selection, loads details from a per-ID cache or
 * the use case, derives option flags and emits ShowLocationDetails.
 */
package com.dalvenix.features.map.ui

import android.location.Location
import com.dalvenix.features.map.data.LatLngDalvenix
import com.dalvenix.features.map.domain.DalvenixLocationOptions
import com.dalvenix.features.map.domain.LocationDetails
import com.dalvenix.features.map.domain.LocationsHelper
import com.dalvenix.features.map.domain.LocationsRepository
import com.dalvenix.features.map.domain.MapLocationsUseCases
import com.dalvenix.features.map.domain.MapPosition
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MapLocationsViewModel(
    private val getIsClosestLocationsShownUseCase: MapLocationsUseCases.GetIsClosestLocationsShown,
    private val getLocationDetailsUseCase: MapLocationsUseCases.GetLocationDetails,
    private val locationsHelper: LocationsHelper,
    private val locationsRepository: LocationsRepository,
) : BaseViewModel2<MapLocationsUiState, MapLocationsEvent>() {
    /**
     * The tapped item paired with the map zoom at tap time. It is set on every tap before details
     * load, so it stays set even when loading fails.
     */
    internal var selectedClusterItem: Pair<DalvenixClusterItem, Float>? = null
    internal var currentMapPosition: MapPosition? = null
    private var locationsFilter = LocationsFilter.ALL_LOCATIONS
    /**
     * Keyed by location ID and filled only after a successful load. Nothing here clears it, so
     * repeat taps on one location skip the use case.
     */
    internal val locationDetailsCache = mutableMapOf<Long, LocationDetails>()

    fun onInitMap(locationsFilter: LocationsFilter): Job = launch {
        val closestLocationsShownResponse = getIsClosestLocationsShownUseCase.execute()
        // A null response or a null unwrapped value ends init here, with no state set and the
        // filter left unchanged.
        val isClosestLocationsShown = closestLocationsShownResponse?.getOrHandleFailure(null) ?: return@launch

        // The overview zoom follows the mode being set: 5 if closest locations are shown,
        // otherwise 6.5.
        setState(
            MapLocationsUiState(
                defaultLocation = locationsHelper.getCountryLatLng(),
                defaultOverviewZoom = if (isClosestLocationsShown) 5F else 6.5F,
                showClosestLocations = isClosestLocationsShown,
            )
        )
        // Stored only on success; until then the bounds queries use ALL_LOCATIONS.
        this@MapLocationsViewModel.locationsFilter = locationsFilter
    }

    fun animateMapToPosition(position: LatLngDalvenix, zoom: Float?, shouldNotify: Boolean) {
        val uiState = state.value ?: return
        // An explicit zoom always passes through. Without one, closest mode zooms to 15, and
        // bounds mode sends null so the zoom is not set.
        val zoomLevel = if (uiState.showClosestLocations || zoom != null) {
            zoom ?: 15F
        } else {
            null
        }

        emitEvent(MapLocationsEvent.AnimateMapToPosition(MapPosition(position, zoomLevel), shouldNotify))
    }

    fun onVisibleBoundsChanged(topLeftBound: LatLngDalvenix, bottomRightBound: LatLngDalvenix) {
        val uiState = state.value ?: return

        // The center is the plain midpoint of the two corners, e.g. latitudes 10 and 20 give 15.
        val centerLatitude = (topLeftBound.latitude + bottomRightBound.latitude) / 2
        val centerLongitude = (topLeftBound.longitude + bottomRightBound.longitude) / 2
        // A center of exactly (0, 0) means the bounds are not usable yet
        if (centerLatitude == 0.0 && centerLongitude == 0.0) {
            return
        }
        val centerLatLng = LatLngDalvenix(centerLatitude, centerLongitude)

        // Closest mode sends only the center to the repository; the visible extent is not used.
        if (uiState.showClosestLocations) {
            launch {
                withContext(Dispatchers.IO) {
                    locationsRepository.getClosestLocations(
                        locationsFilter,
                        centerLatLng.latitude,
                        centerLatLng.longitude,
                    ).collect {
                        // Every value the flow produces becomes its own event, so the map may be
                        // redrawn several times for one bounds change.
                        emitEvent(MapLocationsEvent.ShowLocationsOnMap(it))
                    }
                }
            }
        } else {
            val topLeftLocation = Location("").apply {
                latitude = topLeftBound.latitude
                longitude = topLeftBound.longitude
            }
            val bottomRightLocation = Location("").apply {
                latitude = bottomRightBound.latitude
                longitude = bottomRightBound.longitude
            }
            // Half of the visible diagonal plus a 10 km margin
            val rangeInMeters = topLeftLocation.distanceTo(bottomRightLocation) / 2 + 10000.0

            launch {
                withContext(Dispatchers.IO) {
                    locationsRepository.getLocationsInBounds(
                        locationsFilter,
                        centerLatLng.latitude,
                        centerLatLng.longitude,
                        rangeInMeters,
                    ).collect {
                        emitEvent(MapLocationsEvent.ShowLocationsOnMap(it))
                    }
                }
            }
        }
    }

    fun onClusterItemTapped(clusterItem: DalvenixClusterItem, mapZoom: Float) {
        launch {
            val locationId = clusterItem.locationId
            selectedClusterItem = clusterItem to mapZoom

            // A cache hit reuses the stored details without calling the use case.
            val cachedLocationDetails = locationDetailsCache[locationId]
            val locationDetails = if (cachedLocationDetails != null) {
                cachedLocationDetails
            } else {
                val locationDetailsResponse = getLocationDetailsUseCase.execute(
                    MapLocationsUseCases.GetLocationDetailsParam(locationId),
                )
                // On failure no event is emitted and nothing is cached, so the next tap tries
                // again.
                val locationDetails = locationDetailsResponse?.getOrHandleFailure(null) ?: return@launch
                locationDetailsCache[locationId] = locationDetails
                locationDetails
            }
            // The camera targets the cluster item's own position, not a position taken from the
            // loaded details.
            val cameraPosition = clusterItem.position
            val options = mutableListOf<DalvenixLocationOptions>().apply {
                // Only one of the first four options is added, and ATM takes precedence. Abon and
                // card are added independently, e.g. payment+payout with card gives
                // PAYMENT_AND_PAYOUT_LOCATION then DALVENIX_CARD_LOCATION. An item with no flags
                // set gives an empty list.
                if (clusterItem.isAtm) {
                    this.add(DalvenixLocationOptions.ATM_LOCATION)
                } else if (clusterItem.isPayment && clusterItem.isPayout) {
                    this.add(DalvenixLocationOptions.PAYMENT_AND_PAYOUT_LOCATION)
                } else if (clusterItem.isPayout) {
                    this.add(DalvenixLocationOptions.PAYOUT_LOCATION)
                } else if (clusterItem.isPayment) {
                    this.add(DalvenixLocationOptions.PAYMENT_LOCATION)
                }

                if (clusterItem.isAbon) {
                    this.add(DalvenixLocationOptions.ABON_LOCATION)
                }

                if (clusterItem.isDalvenixCard) {
                    this.add(DalvenixLocationOptions.DALVENIX_CARD_LOCATION)
                }
            }
            emitEvent(MapLocationsEvent.ShowLocationDetails(cameraPosition, locationDetails, options))
        }
    }

    companion object
}
