/*
 * Builds the parking payment data from the screen's current choices and checks it through
 * checkPlayer. On success it keeps the returned expiry date and price on the view model. It then
 * fetches the partner fee and emits a confirmation dialog event carrying amount, fee, vehicle,
 * city, zone and formatted expiry. A missing selection, a failed check or a null fee each end the
 * coroutine before the dialog is sent.
 */
package com.dalvenix.features.services.parking.pay

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import kotlinx.coroutines.launch

internal fun ParkingPayViewModel.onPayTapped() = viewModelScope.launch {
    // The parking chosen on the screen: the selected (else the shown) vehicle, city, zone and ticket.
    val state = uiState.value
    // Any missing selection returns here, before showLoading, so nothing is shown or sent. The
    // vehicle falls back to the list entry at getSelectedVehicleIndex.
    data = ParkingPayData(
        state.selectedVehicle ?: state.vehicles.getOrNull(state.getSelectedVehicleIndex()) ?: return@launch,
        state.selectedCity ?: return@launch,
        state.selectedZone ?: return@launch,
        state.selectedTicketValue ?: return@launch
    )
    showLoading()
    val result = checkPlayer()
    when (result) {
        is Either.Left -> {
            handleFailure(result.value)
            return@launch
        }
        is Either.Right -> {
            val response: ParkingCheckPlayerResponse = result.value
            expiryDate = response.endDate
            // expiryDate and amount are set on the view model, and the dialog below reads them.
            // The price is paired with the service's currency code.
            amount = Money(response.price, service.currencyIsoCode)
        }
    }
    // A null fee stops the flow, so the dialog appears only after both the check and the fee
    // succeed.
    val fee = getPartnerFee() ?: return@launch
    hideLoading()
    emitEvent(
        eventFlow,
        ParkingPayEvent.ShowConfirmationDialog(
            amount,
            fee,
            data.vehicle.describeVehicle(),
            data.city.name,
            data.zone.name,
            formatExpiry(),
            service.partnerScreenInfo?.confirmationDisclaimer
        )
    )
}
