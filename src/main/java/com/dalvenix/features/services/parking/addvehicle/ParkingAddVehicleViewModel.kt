/*
 * Backs a screen that adds, edits and removes vehicles through the parking repository. Input
 * reaches uiState through updateVehicleInput. The three confirm methods read that snapshot along
 * with editingVehicle, call the repository and pass the result to handleResult. onAddTapped
 * follows a different path: it cleans the plate, appends it to the vehicles parsed from service,
 * and writes the encoded list back through the partner repository. It then keeps the returned
 * service, so service must be assigned before onAddTapped runs.
 */
package com.dalvenix.features.services.parking.addvehicle

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.parking.pay.ParkingRepository
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.Vehicle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

internal class ParkingAddVehicleViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: ParkingRepository,
) : BaseViewModel() {

    /**
     * Only lpn and vehicleName are written here, while partnerId and partnerParams are only read.
     */
    val uiState = MutableStateFlow(ParkingAddVehicleUiState())
    override val events = MutableSharedFlow<ParkingAddVehicleEvent>()

    /**
     * Edit and remove return without doing anything while this is null.
     */
    var editingVehicle: Vehicle? = null
    lateinit var service: PrivateService

    fun updateVehicleInput(
        lpn: String?,
        vehicleName: String?,
    ) {
        // A null name is stored as an empty string, but a null lpn stays null, so the confirm
        // methods stop early.
        uiState.update { current ->
            current.copy(
                lpn = lpn,
                vehicleName = vehicleName.orEmpty(),
            )
        }
    }

    fun onAddConfirmed() {
        viewModelScope.launch {
            val state = uiState.value
            // A missing partner ID, a missing plate or an empty plate ends the coroutine before
            // loading is shown, so no hideLoading call is needed.
            val partnerId = state.partnerId ?: return@launch
            val lpn = state.lpn ?: return@launch
            if (lpn.isEmpty()) return@launch
            showLoading()
            val result = repository.addVehicle(
                groupId = partnerId,
                vehiclesJson = state.partnerParams,
                vehicle = Vehicle(lpn, state.vehicleName),
            )
            // Add asks for an unforced refresh; only edit passes true.
            handleResult(result = result, force = false)
            // Loading is hidden only after the result has been turned into an event or a failure.
            hideLoading()
        }
    }

    fun onEditConfirmed() {
        viewModelScope.launch {
            val state = uiState.value
            val partnerId = state.partnerId ?: return@launch
            val vehicle = editingVehicle ?: return@launch
            val lpn = state.lpn ?: return@launch
            if (lpn.isEmpty()) return@launch
            showLoading()
            val result = repository.editVehicle(
                groupId = partnerId,
                vehiclesJson = state.partnerParams,
                oldVehicle = vehicle,
                newVehicle = Vehicle(lpn, state.vehicleName),
            )
            handleResult(result = result, force = true)
            hideLoading()
        }
    }

    fun onRemoveConfirmed() {
        viewModelScope.launch {
            val state = uiState.value
            val partnerId = state.partnerId ?: return@launch
            val vehicle = editingVehicle ?: return@launch
            // Remove sends editingVehicle, yet it still requires a non-empty lpn in the current
            // state.
            val lpn = state.lpn ?: return@launch
            if (lpn.isEmpty()) return@launch
            showLoading()
            val result = repository.removeVehicle(
                groupId = partnerId,
                vehiclesJson = state.partnerParams,
                vehicle = vehicle,
            )
            handleResult(result = result, force = false)
            hideLoading()
        }
    }

    fun onAddTapped(
        plate: String?,
        deviceName: String?,
    ) {
        viewModelScope.launch {
            val service = this@ParkingAddVehicleViewModel.service
            // Plates are stored without whitespace or dashes
            val cleaned = (plate ?: "")
                .replace("\\s".toRegex(), "")
                .replace("-", "")
            // For example, "ZG 12-AB" becomes "ZG12AB". A null plate becomes an empty string and
            // is rejected like any plate outside 3-15 characters.
            if (cleaned.length !in 3..15) {
                // This path never shows loading itself, but it still hides loading before
                // returning.
                hideLoading()
                return@launch
            }
            val newVehicle = Vehicle(cleaned, deviceName)
            // The new vehicle is appended without a duplicate check, so a service with two stored
            // vehicles is sent three.
            val existing = ParkingRepository.parseServiceVehicles(service)
            val updated = existing + newVehicle
            val newParams = json.encodeToString(
                ListSerializer(Vehicle.serializer()),
                updated,
            )
            val result = repository.partnerRepository.updateService(
                service = service,
                partnerId = service.partnerID,
                partnerInfo = newParams,
            )
            // Hiding loading, handling the result and emitting the event run on the main
            // dispatcher.
            withContext(dispatchers.main) {
                hideLoading()
                when (result) {
                    is Either.Left -> handleFailure(result.value)
                    is Either.Right -> {
                        // Keeping the returned service means the next onAddTapped appends to the
                        // updated list instead of the old one.
                        this@ParkingAddVehicleViewModel.service = result.value
                        events.emit(ParkingAddVehicleEvent.ShowSuccessDialog(result.value))
                    }
                }
            }
        }
    }

    /**
     * A Right value is passed through as the string in RefreshAccounts, together with the caller's
     * force flag.
     */
    private fun handleResult(result: Either<Failure, String>, force: Boolean) {
        when (result) {
            is Either.Left -> handleFailure(result.value)
            is Either.Right -> emitEvent(
                events,
                ParkingAddVehicleEvent.RefreshAccounts(result.value, force),
            )
        }
    }
}
