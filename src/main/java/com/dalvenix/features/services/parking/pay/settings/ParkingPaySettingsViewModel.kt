/*
 * Keeps the parking-pay settings state and syncs vehicle changes outward. A reorder is saved
 * through the repository on the IO dispatcher before state is updated and the params are
 * published. A result from the add or edit sheet is parsed locally instead, written to state,
 * checked for the onboarding animation, and then published. Both paths return early without doing
 * anything when there is no current state.
 */
package com.dalvenix.features.services.parking.pay.settings

import com.dalvenix.features.services.parking.model.VehicleUiModel
import com.dalvenix.features.services.parking.pay.ParkingRepository
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.models.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParkingPaySettingsViewModel(
    private val repository: ParkingRepository,
    private val privateServiceDispatcher: PrivateServiceDispatcher,
    private val onboardingStatusUseCase: UserUseCases.GetOnboardingStatus
) :
    BaseViewModel2<ParkingPaySettingsUiState, ParkingPaySettingsEvent>() {

        /**
         * Items that are not VehicleListItem are dropped, so the saved order follows only the
         * vehicle rows.
         */
        fun onVehiclePositionChanged(vehicleUiModels: List<Any?>) {
            launch {
                // Snapshot taken before updateState; the publish below uses its partnerId.
                val state = state.value ?: return@launch
                val vehicles = vehicleUiModels.filterIsInstance<VehicleUiModel.VehicleListItem>()
                    .map { Vehicle(it.licensePlateNumber, it.vehicleName) }
                
                // When getOrHandleFailure yields null, the coroutine returns: state keeps the old
                // order and nothing is published.
                val updatedPartnerParams = withContext(Dispatchers.IO) {
                    repository.updateVehicleParams(state.partnerId, ArrayList(vehicles)).getOrHandleFailure(null)
                } ?: return@launch
                
                // State changes only after the repository succeeds, so the UI never shows an order
                // that was not saved.
                updateState { it?.copy(vehicles = vehicles, partnerParams = updatedPartnerParams) }
                
                // Publish the updated partner params.
                privateServiceDispatcher.publishPartnerParams(
                    partnerId = state.partnerId,
                    partnerParams = updatedPartnerParams,
                    isFavored = false
                )
            }
        }

        fun onVehiclesChanged(updatedPartnerParams: String, isVehicleEdit: Boolean) {
            // The parse takes the current vehicles as its second argument, so it needs the
            // snapshot read first.
            launchWithLoading {
                // Read before updateState; the publish below uses its partnerId.
                val uiState = state.value ?: return@launchWithLoading
                // Update vehicles and partner params in the UI state.
                val vehicles = ParkingRepository.parseVehicles(
                    updatedPartnerParams,
                    uiState.vehicles
                )
                updateState {
                    it?.copy(
                        vehicles = vehicles,
                        partnerParams = updatedPartnerParams
                    )
                }
                // For example, ending with two vehicles may trigger the animation, while ending
                // with one never does.
                val numberOfVehicles = vehicles.size
                startParkingOnboardingAnimation(numberOfVehicles)

                // isFavored carries the sheet's edit flag, while a reorder always publishes false.
                privateServiceDispatcher.publishPartnerParams(
                    partnerId = uiState.partnerId,
                    partnerParams = updatedPartnerParams,
                    isFavored = isVehicleEdit
                )
            }
        }

        fun startParkingOnboardingAnimation(numberOfVehicles: Int) {
            launch {
                val hasSeenAnimation = onboardingStatusUseCase.execute(
                    OnboardingStatusKey.PARKING_VEHICLE_ADDED
                )
                // A null status counts as not seen, so two vehicles with a null status emit the
                // event.
                if (hasSeenAnimation != true && numberOfVehicles >= 2) {
                    emitEvent(ParkingPaySettingsEvent.ShowParkingOnboardingAnimation)
                }
            }
        }
}
