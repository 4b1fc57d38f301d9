/*
 * Runs the details sheet and the user's position from events and callbacks. consumeEvent handles
 * four events: ShowLocationDetails fills and expands the sheet, MinimizeLocationDetails collapses
 * it, HideLocationDetails hides it and emits UnselectLocation, and OpenLocationInAnotherApp starts
 * a geo intent, which is the event the navigate button emits. The permission delegate's first
 * callback and a successful settings request both call setupUserLocationOnMap. Subclasses supply
 * onUpdateMapBottomPadding, which receives the sheet's height or 0.
 */
package com.dalvenix.features.map.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.locations.databinding.ViewMapBinding
import com.dalvenix.features.map.LocationProvider
import com.dalvenix.features.map.MapLocationProvider
import com.dalvenix.features.map.MapLocationsActivity
import com.dalvenix.features.map.R
import com.dalvenix.features.map.data.LatLngDalvenix
import com.dalvenix.features.map.domain.DalvenixLocationOptions
import com.dalvenix.features.map.ui.locationdetails.MapLocationDetailsView
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.permissions.PermissionsDelegate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The partner-location map's screen around the map: the view model, the filter the screen was opened with, the
 * location permission and my position, and the sheet with the tapped location's details and its navigate button,
 * which opens the location in another app.
 */
abstract class BaseMapLocationsActivity : BaseActivity2<MapLocationsUiState, MapLocationsEvent>(),
    LocationProvider.CurrentLocationListener {

    /**
     * JvmName renames the getter. Otherwise it would be getViewModel() and clash on the JVM with
     * the getViewModel() override below, which returns the base type.
     */
    @get:JvmName("mapLocationsViewModel")
    val viewModel: MapLocationsViewModel by viewModel()

    private val binding by lazy { ViewMapBinding.inflate(layoutInflater) }

    val locationsFilter = MutableStateFlow(LocationsFilter.ALL_LOCATIONS)

    var isInitialPermissionCheck = true

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless locationDetails sits in a
     * CoordinatorLayout with a BottomSheetBehavior. The first access, in onCreate, is where a
     * layout mismatch shows up.
     */
    val bottomSheetBehavior: BottomSheetBehavior<MapLocationDetailsView> by lazy {
        BottomSheetBehavior.from(binding.locationDetails)
    }

    /**
     * Registered in a property initializer, before the activity starts, as
     * registerForActivityResult requires. Only RESULT_OK runs setupUserLocationOnMap again; any
     * other result leaves the map as it is.
     */
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) setupUserLocationOnMap()
        }

    private val locationProvider = MapLocationProvider(this) {}

    val permissionsDelegate: PermissionsDelegate by lazy {
        PermissionsDelegate(
            this,
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            { setupUserLocationOnMap() },
            {}
        )
    }

    override fun getViewBinding(): ViewBinding = binding

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the filter is already in place for anything the base
        // onCreate runs. A missing extra, or one of another type, leaves ALL_LOCATIONS.
        @Suppress("DEPRECATION")
        (intent.getSerializableExtra(Actions.Extras.LOCATIONS) as? LocationsFilter)?.let { locationsFilter.value = it }
        super.onCreate(savedInstanceState)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // The navigate button hands the selected location, with its details as they were shown, to another app.
        binding.locationDetails.setOnNavigateClickListener {
            // Nothing happens when no item is selected or its details are not in
            // locationDetailsCache. item.position supplies the coordinates for the geo intent.
            viewModel.selectedClusterItem?.let { (item, _) ->
                viewModel.locationDetailsCache[item.locationId]?.let {
                    viewModel.emitEvent(MapLocationsEvent.OpenLocationInAnotherApp(it, item.position))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs for every permission result in this activity, whatever the requestCode, and the
        // delegate re-checks the permissions itself.
        permissionsDelegate.checkAndDispatch()
    }

    /** With the location permission: asks to turn location on where it is off, then centres on my position. */
    open fun setupUserLocationOnMap() {
        // The cast requires the concrete activity to be a MapLocationsActivity. The last location
        // is requested without waiting for the settings result, and a later RESULT_OK repeats both
        // calls.
        locationProvider.checkLocationSettings(this as MapLocationsActivity, locationSettingsLauncher)
        locationProvider.requestLastLocation(this)
    }

    override fun onLocationChanged(location: LatLngDalvenix) =
        viewModel.animateMapToPosition(location, null, true)

    /** Keeps the map's content above the details sheet, [padding] pixels high (0 when it is hidden). */
    abstract fun onUpdateMapBottomPadding(padding: Int)

    override fun consumeEvent(event: MapLocationsEvent) {
        when (event) {
            is MapLocationsEvent.ShowLocationDetails -> {
                binding.locationDetails.binding.apply {
                    partnerNameText.text = event.locationDetails.partnerName
                    addressText.text = getString(
                        R.string.map_location_address, event.locationDetails.addressLine, event.locationDetails.postCodeAndCity
                    )
                    workingHoursText.text = event.locationDetails.workingHours
                    // One option per line, each mapped through title. For [ATM_LOCATION,
                    // PAYOUT_LOCATION], the text is the ATM string, a newline, then the payout
                    // string. An empty list hides the view.
                    optionsText.text = event.locationOptions.joinToString("\n") { getString(it.title) }
                    optionsText.isVisible = event.locationOptions.isNotEmpty()
                }
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Posted so the height is read after the expanded sheet has been laid out with the
                // new texts. Read immediately, it could still be 0 or the previous location's
                // height.
                binding.locationDetails.post { onUpdateMapBottomPadding(binding.locationDetails.height) }
                viewModel.animateMapToPosition(event.markerPosition, null, false)
            }
            MapLocationsEvent.MinimizeLocationDetails ->
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            MapLocationsEvent.HideLocationDetails -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                onUpdateMapBottomPadding(0)
                viewModel.emitEvent(MapLocationsEvent.UnselectLocation)
            }
            is MapLocationsEvent.OpenLocationInAnotherApp -> {
                val label = Uri.encode(event.locationDetails.partnerName)
                val position = "${event.position.latitude},${event.position.longitude}"
                // For partnerName "A & B" at 45.81, 15.98, the URI is
                // geo:45.81,15.98?q=45.81,15.98(A%20%26%20B). Uri.encode stops spaces and & from
                // breaking the query.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$position?q=$position($label)"))
                // Starts the intent only when some app can handle it. Without one, nothing happens
                // instead of an ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) != null) startActivity(intent)
            }
            else -> Unit
        }
    }

    private val DalvenixLocationOptions.title: Int
        get() = when (this) {
            DalvenixLocationOptions.ATM_LOCATION -> R.string.map_option_atm
            DalvenixLocationOptions.PAYMENT_AND_PAYOUT_LOCATION -> R.string.map_option_payment_and_payout
            DalvenixLocationOptions.PAYOUT_LOCATION -> R.string.map_option_payout
            DalvenixLocationOptions.PAYMENT_LOCATION -> R.string.map_option_payment
            DalvenixLocationOptions.ABON_LOCATION -> R.string.map_option_abon
            DalvenixLocationOptions.DALVENIX_CARD_LOCATION -> R.string.map_option_card
        }
}
