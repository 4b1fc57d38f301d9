/*
 * Shows the empty parking screen for a PrivateService passed in the launching intent. The view
 * model loads a Money state from that service and optional predefined parameters, and renderState
 * puts the formatted amount in the toolbar subtitle and wires the favorite toggle. Tapping the
 * add-vehicle button opens a bottom sheet whose fragment result is routed into onActivityResult,
 * which opens the pay screen and finishes. Events either schedule the favorite onboarding after a
 * delay or show an unavailable-parking error dialog.
 */
package com.dalvenix.features.services.parking.empty

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityParkingEmptyBinding
import com.dalvenix.features.services.parking.addvehicle.AddVehicleBottomSheet
import com.dalvenix.features.services.parking.pay.ParkingPayActivity
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.onboarding.FavoriteOnboardingActivity
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParkingEmptyActivity : BaseActivity2<Money, ParkingEmptyEvent>() {

    /**
     * Read lazily from the launching intent; it is null when the extra is absent or is not a
     * PrivateService, and then the add-vehicle tap and favorite listener do nothing.
     */
    private val service by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed getter exists from API 33; older versions read an untyped Parcelable and
            // cast it.
            intent.getParcelableExtra(KEY_EXTRA_SERVICE, PrivateService::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(KEY_EXTRA_SERVICE) as? PrivateService
        }
    }

    private val viewModel: ParkingEmptyViewModel by viewModel()

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityParkingEmptyBinding.inflate(layoutInflater) }

    private val toolbar by lazy { getViewBinding().toolbar }

    override fun getViewBinding() = binding

    override fun getViewModel(): BaseViewModel2<Money, ParkingEmptyEvent> = viewModel

    override fun getToolbar(): AppToolbar = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getViewBinding().addVehicleButton.onTapped {
            // Without a service the tap is ignored.
            service?.let { service ->
                // The sheet's result carries the service with its first vehicle: the pay screen opens.
                setFragmentResultListener(KEY_REQUEST_ADD_VEHICLE) { _, result ->
                    @Suppress("DEPRECATION")
                    val updated = result.getParcelable<PrivateService>("addVehicleBottomSheet_key_extra_service")
                    // Feeds the sheet's result through the activity-result path, so a result
                    // without a service is dropped there by the same null check.
                    onActivityResult(REQUEST_SERVICE_ACTION, Activity.RESULT_OK, Intent().putExtra(KEY_EXTRA_SERVICE, updated))
                }
                // The sheet is shown under the same key the listener uses.
                AddVehicleBottomSheet.Builder(AddVehicleBottomSheet::class)
                    .apply {
                        bundle.putInt("addVehicleBottomSheet_key_add_vehicle_action", 1111)
                        setService(service)
                    }
                    .show(supportFragmentManager, KEY_REQUEST_ADD_VEHICLE)
            }
        }

        // Without a service nothing is loaded, and the screen keeps its inflated layout.
        val service = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(KEY_EXTRA_SERVICE, PrivateService::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(KEY_EXTRA_SERVICE) as? PrivateService
        } ?: return

        // May be null; it is passed to loadStart unchanged.
        val predefinedParams =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    KEY_EXTRA_PREDEFINED_SERVICE_PARAMETERS,
                    PredefinedServiceParameters::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(KEY_EXTRA_PREDEFINED_SERVICE_PARAMETERS)
                        as? PredefinedServiceParameters
            }

        viewModel.launch { viewModel.loadStart(predefinedParams, service) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, non-OK results and missing data fall through to the base handler.
        if (requestCode == REQUEST_SERVICE_ACTION && resultCode == Activity.RESULT_OK && data != null) {
            val service = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra(KEY_EXTRA_SERVICE, PrivateService::class.java)
            } else {
                data.getParcelableExtra<Parcelable>(KEY_EXTRA_SERVICE) as? PrivateService
            } ?: return

            // The user may have toggled the favorite button on this screen, so its current state
            // replaces the service's own flag before it is handed on.
            val favoriteData = getViewBinding().toolbar.favoriteButton.isChecked
            val serviceWithFavoriteData = service.copy(isFavorite = favoriteData)

            startActivity(ParkingPayActivity.createIntent(this, serviceWithFavoriteData, null, null))
            // Finishing keeps this empty screen out of the back stack behind the pay screen.
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun consumeEvent(event: ParkingEmptyEvent) {
        when (event) {
            is ParkingEmptyEvent.ShowFavoriteOnboarding -> {
                // If no lifecycle scope is found, the onboarding is skipped.
                findLifecycleScope()?.launch {
                    delay(event.delayInMillis)

                    // The delay can outlast the screen, so nothing is started once it is
                    // finishing.
                    if (isFinishing) return@launch

                    startActivity(
                        FavoriteOnboardingActivity.createIntent(this@ParkingEmptyActivity)
                    )
                }
            }

            ParkingEmptyEvent.ShowVehicleUnavailableDialog -> {
                showErrorDialog(
                    title = getString(R.string.services_parking_message_unavailable_parking_title),
                    message = getString(R.string.services_parking_message_unavailable_parking_text)
                )
            }
        }
    }

    override fun renderState(state: Money) {
        with(getViewBinding().toolbar) {
            // The amount is formatted by the Money state and wrapped in a string resource.
            subtitle = getString(R.string.formatted_amount, state.formattedAmount)

            with(favoriteButton) {
                isVisible = true
                setAnimationEnabled(true)
                // The lambda receives the new checked state; it is reported only when the service
                // has a partnerID.
                setOnCheckedChangeListener {
                    service?.partnerID?.let { partnerId ->
                        viewModel.launch { viewModel.onFavoriteStatusChanged(partnerId, it, animDuration) }
                    }
                }

                // Set without callbacks so that showing the initial value does not report a
                // change; unchecked when there is no service.
                withoutCallbacks { isChecked = service?.isFavorite ?: false }
            }
        }
    }

    companion object {
        private const val KEY_EXTRA_SERVICE = "extra_service"
        private const val KEY_EXTRA_PREDEFINED_SERVICE_PARAMETERS = "extra_predefined_service_parameters"
        /**
         * Used both as the fragment result key and as the sheet's tag.
         */
        private const val KEY_REQUEST_ADD_VEHICLE = "requestKeyAction"
        /**
         * Matched in onActivityResult, including for the bottom-sheet result.
         */
        private const val REQUEST_SERVICE_ACTION = 48060
    }
}
