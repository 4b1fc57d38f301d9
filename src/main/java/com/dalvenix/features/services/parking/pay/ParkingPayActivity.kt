/*
 * Runs the parking payment screen. The user picks a vehicle from a horizontally snapping list, a
 * city and zone from a dropdown, and a ticket value, and can have the city found from the device
 * location. User actions go to ParkingPayViewModel. Its uiState is re-rendered on every emission,
 * and its eventFlow drives dialogs, location lookup and one-off view changes. The location path
 * runs in order: the LocateMe event, then the permission check, then the InitLocationProvider
 * event, then a lifecycle-bound LocationProvider, then onLocationObtained, and finally one of the
 * LocationParking* events. Payment runs in order: onPayTapped, then the confirmation sheet, then
 * onPaymentConfirmed, then the Success dialog.
 */
package com.dalvenix.features.services.parking.pay

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityParkingPayBinding
import com.dalvenix.features.services.parking.addvehicle.AddVehicleBottomSheet
import com.dalvenix.features.services.parking.model.VehicleUiModel
import com.dalvenix.features.services.parking.pay.settings.ParkingPaySettingsActivity
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.extensions.toPixels
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.HorizontalSpaceItemDecoration
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.locations.Coordinates
import com.dalvenix.libraries.locations.LocationProvider
import com.dalvenix.libraries.privateservices.models.ParkingCity
import com.dalvenix.libraries.privateservices.models.ParkingCityUi
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.Value
import com.dalvenix.libraries.privateservices.models.Vehicle
import com.dalvenix.libraries.privateservices.models.Zone
import com.dalvenix.libraries.permissions.PermissionsDelegate
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParkingPayActivity : BasePartnerActivity(), ParkingCityPickerBottomSheet.Listener {

    override val viewModel by viewModel<ParkingPayViewModel>()
    /**
     * Hands the base class the same view model instance, so shared partner logic and this screen
     * act on one state.
     */
    override val partnerViewModel get() = viewModel

    internal val binding by viewBinding(ActivityParkingPayBinding::bind)

    /**
     * Reads the notification payload from the "extraParkingData" extra. On API 33 and later it
     * uses the typed getter; older releases use the untyped getter with a safe cast. It is null
     * when there are no extras or the value is not a ParkingPayData. Because it is lazy, the read
     * happens on first use, in onPostCreate.
     */
    private val parkingPayData by lazy {
        intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getParcelable("extraParkingData", ParkingPayData::class.java)
            } else {
                extras.getParcelable<Parcelable>("extraParkingData") as? ParkingPayData
            }
        }
    }

    /**
     * Holds the provider currently registered as a lifecycle observer, so it can be unregistered
     * before a new one is made or once a city is found.
     */
    private var locationProvider: LocationProvider? = null

    /**
     * onGranted starts location lookup only when no city was preselected. onDenied always restores
     * the locate-me button and hides the error label. It then offers the app-settings dialog only
     * when showPermissionDeniedDialog is true.
     */
    private val permissionDelegate by lazy {
        PermissionsDelegate(
            activity = this,
            permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            onGranted = {
                if (!viewModel.uiState.value.isCityPreselected) {
                    viewModel.emitEvent(viewModel.eventFlow, ParkingPayEvent.InitLocationProvider)
                }
            },
            onDenied = {
                showLocationError(null)
                if (showPermissionDeniedDialog) {
                    showDialogWithDefaults(
                        message = getString(R.string.ask_permission_dialog_message),
                        positiveButtonText = getString(R.string.go_to_dalvenix_settings),
                        onPositiveClick = {
                            openAppSettings(null)
                        },
                        title = getString(R.string.ask_permission_dialog_title)
                    )
                }
            }
        )
    }
    /**
     * Set from the LocateMe event's isAutomatic flag before each permission check, and also passed
     * on to onLocationObtained. It is true until the first LocateMe event arrives.
     */
    private var showPermissionDeniedDialog = true

    internal lateinit var vehiclesListAdapter: VehiclesListAdapter

    /**
     * Lazy because snapListener is declared below. Property initializers run in declaration order,
     * so an eager initializer here would receive a null listener.
     */
    internal val snapHelper by lazy {
        GravitySnapHelper(Gravity.START, false, snapListener)
    }
    private val snapListener = object : GravitySnapHelper.SnapListener {
        override fun onSnap(position: Int) {
            val vehicles = viewModel.uiState.value.vehicles
            // The list holds one trailing add-vehicle card after the vehicles. With 2 vehicles,
            // snapping to position 2 lands on that card, getOrNull returns null, and the selection
            // is left unchanged.
            vehicles.getOrNull(position) ?: return
            viewModel.onNewVehicleSelected(position)
        }
    }

    override fun getLayoutResId() = R.layout.activity_parking_pay
    /**
     * Evaluates to "wallet-service-Parking".
     */
    override val screenName = String.format("wallet-service-%s", "Parking")

    override fun initViews() {
        with(binding) {
            // The listener properties passed here are declared further down. They are already
            // initialized because initViews runs after construction.
            vehiclesListAdapter = VehiclesListAdapter(addVehicleListener, deleteTapListener)
            vehiclesList.apply {
                adapter = vehiclesListAdapter
                layoutManager = LinearLayoutManager(this@ParkingPayActivity, LinearLayoutManager.HORIZONTAL, false)
                // Spacing of 16 dp between cards, converted to pixels for the decoration.
                addItemDecoration(HorizontalSpaceItemDecoration(16.toPixels()))
                snapHelper.snapToPadding = true
                snapHelper.attachToRecyclerView(this)
            }
            cityZonesDropdown.apply {
                zoneTappedListener = zoneTapListener
                hint = getString(R.string.parking_parking_zone_label)
            }
            quantityView.ticketValueListener = ticketValueTapListener
        }

        // Every uiState emission rebuilds the vehicle list and re-applies the city, zone,
        // pay-button and ticket-value state.
        viewModel.uiState.collectWhenStarted(this) { uiState ->
            with(binding) {
                val selectedIndex = uiState.getSelectedVehicleIndex()
                // Marks exactly the vehicle whose index matches the selected one and appends the
                // add-vehicle card. The adapter therefore always has vehicles.size + 1 items.
                val items = uiState.vehicles.mapIndexed { index, vehicle ->
                    VehicleUiModel.VehicleListItem(vehicle.licensePlateNumber, vehicle.name, index == selectedIndex)
                } + VehicleUiModel.AddVehicleCard()
                // Scrolls in the commit callback, so the selected position already exists in the
                // adapter when the scroll happens.
                vehiclesListAdapter.submitList(items) {
                    snapHelper.scrollToPosition(selectedIndex)
                }
                // A single city is preselected, otherwise tapping the dropdown opens the city picker
                val cities = uiState.cities
                if (cities.size == 1) {
                    cityZonesDropdown.selected = cities.first()
                } else {
                    cityZonesDropdown.selectCityListener = cityPickerTappedListener
                }
                // Applies the notification's city and zone, and sets up that zone's values through
                // zoneTapListener. The return exits the whole collector lambda, so when no vehicle
                // is selected none of the updates below run for this emission.
                uiState.data?.let {
                    // -1 means no vehicle is selected
                    if (uiState.getSelectedVehicleIndex() == -1) return@collectWhenStarted
                    cityZonesDropdown.selected = it.city
                    cityZonesDropdown.setupZones(it.city)
                    cityZonesDropdown.selectedZone = it.zone
                    zoneTapListener(it.zone)
                    payButton.isEnabled = true
                }

                // These updates run after the notification block on every emission that reaches
                // them. The final dropdown selection and pay-button state therefore come from
                // selectedCity, selectedZone and hasSelectedCityAndZone.
                payButton.isEnabled = uiState.hasSelectedCityAndZone
                cityZonesDropdown.selected = uiState.selectedCity
                cityZonesDropdown.selectedZone = uiState.selectedZone
                cityZonesDropdown.highlightSelectedZone(uiState.selectedZone)
                // The zone area is shown only once a city is selected.
                cityZonesDropdown.binding.content.isVisible = uiState.selectedCity != null
                quantityView.value = uiState.selectedTicketValue
            }
        }

        viewModel.eventFlow.collectWhenStarted(this) { event ->
            with(binding) {
                when (event) {
                    is ParkingPayEvent.ShowConfirmationDialog -> event.run {
                        // The amount row shows amount plus the fee's money value. listOfNotNull
                        // drops any entry that comes back null. Confirming calls
                        // onPaymentConfirmed, and there is no cancel handler.
                        ConfirmPaymentBottomSheet.newInstance(
                            ConfirmPaymentUiState(
                                title = getString(R.string.parking_title_confirm_payment),
                                topCircle = TopCircleUiState.Icon.Parking(),
                                items = listOfNotNull(
                                    ConfirmPaymentItem.Container(arrayOf(ConfirmPaymentItem.Label.CaptionSecondary(String.format("%s %s", getString(R.string.parking_valid_until), expiryTime)))),
                                    ConfirmPaymentItem.Container(arrayOf(ConfirmPaymentItem.Label.CaptionSecondary(String.format("%s %s %s", getString(R.string.city), city, zone)))),
                                    ConfirmPaymentItem.Container(arrayOf(ConfirmPaymentItem.Label.CaptionSecondary(String.format("%s %s", getString(R.string.plate_number), vehicleDisplayName)))),
                                    ConfirmPaymentBottomSheet.createAmountContainer(amount + fee.getMoney(), this@ParkingPayActivity),
                                    ConfirmPaymentBottomSheet.createFeeContainer(fee, this@ParkingPayActivity),
                                    ConfirmPaymentBottomSheet.createCaptionPrimary(fee.getDiscountLabel()),
                                    ConfirmPaymentBottomSheet.createCaptionSecondary(disclaimer)
                                ),
                                confirmButtonText = getString(R.string.pay)
                            ),
                            onConfirm = viewModel::onPaymentConfirmed,
                            onCancel = null
                        ).hideKeyboardAndShow(this@ParkingPayActivity)
                    }
                    is ParkingPayEvent.Success -> {
                        PaymentSuccessDialog.createWithDefaults(
                            title = getString(R.string.parking_title_payment_success, event.reference),
                            transactionId = event.transactionId
                        ).showSafely(supportFragmentManager)
                    }
                    is ParkingPayEvent.FinishScreen -> finish()
                    is ParkingPayEvent.ShowPromotionLabel -> {
                        // Shows the promotion label with the event's amount; HidePromotionLabel
                        // below hides it again.
                        prizeInfoLabel.isGone = false
                        prizeInfoLabel.text = getString(R.string.automatic_dynamic_prize, event.amount)
                    }
                    is ParkingPayEvent.HidePromotionLabel -> {
                        prizeInfoLabel.isGone = true
                    }
                    is ParkingPayEvent.LocationParkingNotAvailable -> {
                        showLocationError(getString(event.errorMsgResId))
                    }
                    is ParkingPayEvent.LocationParkingCityFound -> {
                        // A city was found: the provider is detached so no more location updates
                        // are handled. The old selection is cleared and the city is set. The
                        // quantity view then asks the user to choose a zone.
                        locationProvider?.let { lifecycle.removeObserver(it) }
                        resetParkingSelection(this@ParkingPayActivity)
                        showLocationError(null)
                        cityZonesDropdown.selected = event.city
                        quantityView.reset()
                        quantityView.showChooseParkingPrompt()
                    }
                    is ParkingPayEvent.LocationParkingCityAndZoneFound -> {
                        // Same as the city-only case, but also sets the zone. When the zone is
                        // non-null, its values are loaded with the first value preselected.
                        locationProvider?.let { lifecycle.removeObserver(it) }
                        resetParkingSelection(this@ParkingPayActivity)
                        showLocationError(null)
                        cityZonesDropdown.selected = event.city
                        cityZonesDropdown.selectedZone = event.zone
                        event.zone?.let(zoneTapListener)
                    }
                    is ParkingPayEvent.SetupZone -> {
                        // Fills the ticket choices from the zone's values in the given currency,
                        // with event.value preselected.
                        quantityView.setup(event.zone.values, event.currencyIsoCode, event.value)
                    }
                    is ParkingPayEvent.ShowCityPickerBottomSheet -> {
                        val cityUI = event.citiesUi
                        // Passes the current city's companyId only when the dropdown holds a
                        // ParkingCity; otherwise the picker opens with no preselection.
                        val preselectedCityId = binding.cityZonesDropdown.selected?.let { it as? ParkingCity }?.companyId
                        ParkingCityPickerBottomSheet().also { fragment ->
                            fragment.arguments = bundleOf(
                                "extraCities" to cityUI,
                                "extraSelected" to preselectedCityId
                            )
                        }.show(supportFragmentManager, "tagParkingPayActivity")
                    }
                    is ParkingPayEvent.LocateMe -> {
                        // With no cities there is nothing to match a location against, so the
                        // request is ignored and the button stays as it is.
                        if (event.cities.isEmpty()) return@collectWhenStarted
                        showPermissionDeniedDialog = event.isAutomatic
                        binding.locateMeView.binding.progressBar.isVisible = true
                        binding.locateMeView.binding.textView.isInvisible = true
                        binding.locateMeView.isEnabled = false
                        // With permissions already held, the delegate dispatches at once, which
                        // leads to onGranted. Otherwise the system prompt is shown, and its answer
                        // returns through onRequestPermissionsResult.
                        if (permissionDelegate.hasPermissions()) {
                            permissionDelegate.checkAndDispatch()
                        } else {
                            PermissionsDelegate.requestPermissions(permissionDelegate)
                        }
                    }
                    // Location is requested only when the GPS provider is enabled. Otherwise the
                    // locate-me button is simply restored without an error message.
                    ParkingPayEvent.InitLocationProvider -> {
                        val locationManager =
                            getSystemService(Context.LOCATION_SERVICE) as? LocationManager

                        // We only ask for location if it is enabled
                        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            resetParkingSelection(this@ParkingPayActivity)
                            // Called once the provider reaches its update limit without a location
                            // being accepted; shows the generic location error.
                            val onRejected = fun() = showLocationError(getString(R.string.location_error))
                            // Destructures Coordinates into latitude and longitude. It keeps the
                            // spinner showing while the view model resolves the city. The lookup
                            // runs in lifecycleScope, so it is cancelled if the activity is
                            // destroyed.
                            val onAccepted: (Coordinates) -> Unit = { (latitude, longitude) ->
                                showLocationError(null)
                                binding.locateMeView.binding.progressBar.isVisible = true
                                binding.locateMeView.binding.textView.isInvisible = true
                                binding.locateMeView.isEnabled = false
                                lifecycleScope.launch { viewModel.onLocationObtained(latitude, longitude, showPermissionDeniedDialog) }
                            }
                            // Detaches any earlier provider first, so this path keeps at most one
                            // registered provider.
                            this@ParkingPayActivity.locationProvider?.let { lifecycle.removeObserver(it) }
                            val locationProvider =
                                LocationProvider(
                                    context = this@ParkingPayActivity,
                                    maxUpdates = 2,
                                    onLimitReached = onRejected,
                                    onLocation = onAccepted
                                )
                            this@ParkingPayActivity.locationProvider = locationProvider
                            // The provider follows the activity lifecycle from here on. Adding it
                            // while the activity is started replays the earlier lifecycle events
                            // to it.
                            lifecycle.addObserver(locationProvider)
                        } else {
                            showLocationError(null)
                        }
                    }
                    is ParkingPayEvent.ShowErrorDialog -> showAlertWithDefaults(title = getString(event.titleResId), message = getString(event.contentResId))
                }
            }
        }

        with(binding) {
            locateMeView.onTapped {
                // A manual tap passes isAutomatic = false, which disables the settings dialog on
                // denial.
                viewModel.locateMe(isAutomatic = false)
            }
            payButton.onTapped {
                viewModel.onPayTapped()
            }
            settingsButton.setDebouncedOnTapListener {
                // Opens settings only when a service is available, passing its partner ID, its
                // parameter string and the service itself.
                getService()?.let { service ->
                    val intent = Intent(this@ParkingPayActivity, ParkingPaySettingsActivity::class.java)
                    intent.putExtra("keyExtraPartnerId", service.partnerID)
                    intent.putExtra("keyExtraPartnerParams", service.predefinedValues?.paramsString)
                    intent.putExtra("extra_service", service)
                    startActivity(intent)
                }
            }
            // Every city or zone change first removes all existing zone views. Only a city change
            // rebuilds the zones, clears the error and resets the ticket selection.
            cityZonesDropdown.setOnChangeListener { cityOrZoneItem ->
                val zonesView = binding.cityZonesDropdown.binding.cityZonesView
                zonesView.zoneViews.forEach { zonesView.removeView(it) }
                zonesView.zoneViews.clear()
                with(binding) {
                    if (cityOrZoneItem is ParkingCity) {
                        cityZonesDropdown.setupZones(cityOrZoneItem)
                        showLocationError(null)
                        quantityView.reset()
                        quantityView.showChooseParkingPrompt()
                    }
                }
            }
        }
        with(binding) {
            toolbar.title = getString(R.string.parking_title_activity)
            // Keeps the toolbar pinned as a sticky header while the scroll view scrolls.
            scrollView.attachStickyHeader(toolbar)
        }
    }

    /** The reminder's parking, once BasePartnerActivity's onCreate has set the view model up with the service it reads. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs on every onPostCreate, including after recreation, for as long as the launching
        // intent carries the extra.
        parkingPayData?.let { viewModel.onNotificationReceived(it) }
    }

    override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {
        // not used, there is a custom implementation for the confirmation dialog
    }

    /**
     * Prefers the service held in the view model's state and falls back to the "extra_service"
     * intent extra, using the same API-level split as parkingPayData.
     */
    private fun getService(): PrivateService? = viewModel.uiState.value.service ?: intent.run {
        if (Build.VERSION.SDK_INT >= 33) {
            getParcelableExtra("extra_service", PrivateService::class.java)
        } else {
            getParcelableExtra<Parcelable>("extra_service") as? PrivateService
        }
    }

    /**
     * Always returns the locate-me button to its idle, enabled state. A null message hides the
     * dropdown's error label, and a non-null message shows it there.
     */
    private fun showLocationError(errorMsg: String?) {
        with(binding) {
            locateMeView.binding.progressBar.isInvisible = true
            locateMeView.binding.textView.isVisible = true
            locateMeView.isEnabled = true
            if (errorMsg == null) {
                cityZonesDropdown.binding.label.isVisible = false
            } else {
                cityZonesDropdown.binding.label.text = errorMsg
                cityZonesDropdown.binding.label.isVisible = true
            }
        }
    }

    /**
     * Writes the chosen value straight into uiState through an atomic copy. The collector then
     * pushes it back into quantityView.value.
     */
    private val ticketValueTapListener: (Value?) -> Unit = { value ->
        viewModel.uiState.update { it.copy(selectedTicketValue = value) }
    }

    override fun onCityPicked(city: ParkingCityUi) {
        // Resolves the full city by companyId from the view model's parking data. If there is no
        // match, selectedCity becomes null; either way the zone is cleared.
        val pickedCity = viewModel.parkingDataResponse?.parkingCities?.firstOrNull { it.companyId == city.companyId }
        viewModel.uiState.update { it.copy(selectedCity = pickedCity, selectedZone = null) }
    }

    /**
     * Preselects the zone's first value. first() throws if the zone has no values, so every zone
     * passed here needs at least one value.
     */
    private val zoneTapListener: (Zone) -> Unit = { zone -> viewModel.setupZone(zone, selectedValue = zone.values.first()) }

    /**
     * Emits the picker event with the citiesUi held at tap time; the event handler above then
     * opens the sheet.
     */
    private val cityPickerTappedListener = fun() {
        viewModel.emitEvent(
            viewModel.eventFlow,
            ParkingPayEvent.ShowCityPickerBottomSheet(viewModel.uiState.value.citiesUi)
        )
    }

    private val deleteTapListener: (VehicleUiModel) -> Unit = { item ->
        val vehicle = (item as VehicleUiModel.VehicleListItem).let { Vehicle(it.licensePlateNumber, it.vehicleName) }
        showDialogWithDefaults(
            title = null,
            message = getString(R.string.parking_delete_vehicle_message, vehicle.describeVehicle()),
            positiveButtonText = getString(R.string.delete_vehicle),
            onPositiveClick = {
                viewModel.onVehicleDeleteConfirmed(vehicle = vehicle)
            }
        )
    }

    private val addVehicleListener: () -> Unit = {
        getService()?.let { service ->
            setFragmentResultListener("requestKeyAction") { _, result ->
                // The sheet returns the saved vehicles list; the screen shows it.
                result.getString("addVehicleBottomSheet_key_updated_partner_params")?.let { viewModel.onVehiclesChanged(it) }
            }
            AddVehicleBottomSheet.Builder(AddVehicleBottomSheet::class).apply {
                bundle.putInt("addVehicleBottomSheet_key_add_vehicle_action", 1111)
                setService(service)
                // Uses an empty string when the service has no predefined parameters.
                bundle.putString("addVehicleBottomSheet_key_partner_params", service.predefinedValues?.paramsString.orEmpty())
                bundle.putString("addVehicleBottomSheet_key_partner_id", service.partnerID)
            }.show(supportFragmentManager, "requestKeyAction")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Answers for request code 52666 go back to the delegate, which re-checks the permissions
        // and calls onGranted or onDenied. All other codes go to the base implementation.
        if (requestCode == 52666) {
            permissionDelegate.checkAndDispatch()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {

        /**
         * Stores extras under the same keys that parkingPayData and getService read. The parking
         * data and predefined parameters may be null.
         */
        fun createIntent(context: Context, service: PrivateService, data: ParkingPayData? = null, predefinedServiceParameters: PredefinedServiceParameters? = null) =
            Intent(context, ParkingPayActivity::class.java).apply {
                putExtra("extra_service", service)
                putExtra("extraParkingData", data)
                putExtra("extra_predefined_service_parameters", predefinedServiceParameters)
            }

        /**
         * Clears the dropdown's city, zone highlight and error label, and resets the ticket
         * values. The quantity view then shows the choose-parking prompt in place of the durations
         * list.
         */
        fun resetParkingSelection(activity: ParkingPayActivity) {
            with(activity.binding) {
                cityZonesDropdown.selected = null
                cityZonesDropdown.highlightSelectedZone(zone = null)
                cityZonesDropdown.binding.label.isVisible = false
                quantityView.reset()
                quantityView.binding.chooseParkingLabel.isVisible = true
                quantityView.binding.chooseParkingLabel.setText(R.string.choose_parking)
                quantityView.binding.parkingDurationsList.isVisible = false
            }
        }
    }

    /**
     * Gives the base class this layout's toolbar.
     */
    override val toolbar: AppToolbar
        get() = binding.toolbar
}
