/*
 * Shows the vehicles parsed from a partner's params string as a list and turns add, edit and
 * reorder taps into view-model calls and events. loadParams parses the params and stores them,
 * with the partner id and the raw string, as the screen state. It then passes the vehicle count to
 * the view model's onboarding check. Tap handlers emit OpenAddVehicleBottomSheet events.
 * consumeEvent answers these by showing a bottom sheet built from the service in the launching
 * intent, while the onboarding event starts PartnerOnboardingActivity. renderState maps
 * state.vehicles to list items.
 */
package com.dalvenix.features.services.parking.pay.settings

import com.dalvenix.features.services.parking.pay.ParkingRepository
import android.os.Build
import android.os.Parcelable
import com.dalvenix.features.services.R
import com.dalvenix.features.services.parking.addvehicle.AddVehicleBottomSheet
import com.dalvenix.features.services.parking.model.VehicleUiModel
import com.dalvenix.features.services.shared.ui.settings.BasePartnerParamsSettingsActivity
import com.dalvenix.features.services.shared.ui.settings.PartnerParamsUiModel
import com.dalvenix.libraries.core.onboarding.PartnerOnboardingActivity
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.Vehicle
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParkingPaySettingsActivity : BasePartnerParamsSettingsActivity<ParkingPaySettingsUiState, ParkingPaySettingsEvent>() {
    private val parkingPaySettingsViewModel: ParkingPaySettingsViewModel by viewModel()

    override fun setupUi() {
        getViewBinding().toolbar.title = getString(R.string.parking_pay_settings_title)
        getViewBinding().subtitle.text = getString(R.string.parking_pay_settings_subtitle)

        super.setupUi()
    }

    /**
     * Only a VehicleListItem carries a plate and a name, so any other item type opens the sheet
     * with a null vehicle, the same as adding.
     */
    override fun onEditParamButtonTapped(partnerParamsItem: PartnerParamsUiModel.PartnerParamsItem) {
        val viewModel = getViewModel()
        val vehicle = if (partnerParamsItem is VehicleUiModel.VehicleListItem)
            Vehicle(partnerParamsItem.licensePlateNumber, partnerParamsItem.vehicleName)
        else
            null
        viewModel.emitEvent(
            ParkingPaySettingsEvent.OpenAddVehicleBottomSheet(viewModel.state.value?.partnerParams, vehicle)
        )
    }

    /**
     * Same event as editing, but with no vehicle attached.
     */
    override fun onAddItemTapped() {
        val viewModel = getViewModel()
        viewModel.emitEvent(
            ParkingPaySettingsEvent.OpenAddVehicleBottomSheet(viewModel.state.value?.partnerParams, null)
        )
    }

    override fun onParamsReordered(currentList: List<PartnerParamsUiModel>) {
        getViewModel().onVehiclePositionChanged(currentList)
    }

    override fun getViewModel(): ParkingPaySettingsViewModel {
        return parkingPaySettingsViewModel
    }

    /**
     * The raw params string is kept beside the parsed list so that later events can pass it to the
     * bottom sheet unchanged.
     */
    override fun loadParams(partnerId: String, partnerParams: String?) {
        val viewModel = getViewModel()
        val vehicles = ParkingRepository.parseVehicles(partnerParams, null)
        viewModel.setState(ParkingPaySettingsUiState(partnerId, vehicles, partnerParams))
        viewModel.startParkingOnboardingAnimation(vehicles.size)
    }

    /**
     * Events of any other kind are ignored.
     */
    override fun consumeEvent(event: ParkingPaySettingsEvent) {
        if (event is ParkingPaySettingsEvent.OpenAddVehicleBottomSheet) {
            showAddVehicleBottomSheet(event)
        } else if (event == ParkingPaySettingsEvent.ShowParkingOnboardingAnimation) {
            startActivity(
                PartnerOnboardingActivity.createIntent(
                    this,
                    OnboardingStatusKey.PARKING_VEHICLE_ADDED,
                    R.string.main_tab_services_parking_onboarding_title,
                    R.string.main_tab_services_parking_onboarding_description,
                    R.raw.op_tab6_parking_1024x
                )
            )
        }
    }

    /**
     * Each vehicle becomes a VehicleListItem with its flag false, so two vehicles give two items,
     * handed over with the header title and message ids.
     */
    override fun renderState(state: ParkingPaySettingsUiState) = submitListWithHeader(
        state.vehicles.mapTo(ArrayList<PartnerParamsUiModel>()) { vehicle ->
            VehicleUiModel.VehicleListItem(vehicle.licensePlateNumber, vehicle.name, false)
        }, R.string.parking_pay_settings_header, R.string.parking_pay_settings_header_message
    )

    private fun showAddVehicleBottomSheet(event: ParkingPaySettingsEvent.OpenAddVehicleBottomSheet) {
        // The typed getParcelableExtra exists from API 33 on; older versions use the untyped call
        // plus a safe cast, so an extra of the wrong type yields null instead of throwing.
        val privateService = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra_service", PrivateService::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("extra_service") as? PrivateService
        }
        // Without a service in the intent, no listener is registered and no sheet appears.
        privateService?.let { service ->
            supportFragmentManager.setFragmentResultListener(
                "requestKeyAddVehicleAction",
                this@ParkingPaySettingsActivity,
                AddVehicleResultListener(this@ParkingPaySettingsActivity)
            )
            AddVehicleBottomSheet.Builder(AddVehicleBottomSheet::class)
                .apply {
                    bundle.putInt("addVehicleBottomSheet_key_add_vehicle_action", 1111)
                    setService(service)
                    bundle.putString("addVehicleBottomSheet_key_partner_id", partnerId)
                    // Null params become an empty string, so the sheet always gets a string under
                    // this key.
                    bundle.putString("addVehicleBottomSheet_key_partner_params", event.partnerParams ?: "")
                    // Null when adding; set to the tapped vehicle when editing.
                    bundle.putParcelable("addVehicleBottomSheet_key_vehicle", event.vehicle)
                }.show(
                    supportFragmentManager,
                    "requestKeyAddVehicleAction"
                )
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
