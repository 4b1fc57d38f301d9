package com.dalvenix.features.services.parking.pay

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import kotlinx.coroutines.launch

/**
 * Checks the plate first, then looks up the fee for the returned price. The confirmation dialog is
 * shown only when both calls succeed.
 */
internal fun ParkingPayViewModel.onPayTapped() = viewModelScope.launch {
    val result = runOnIoDispatcher {
        parkingRepository.checkPlate(
            partnerID = service().partnerID,
            paramsString = service().predefinedValues?.paramsString,
            vehicle = parkingData().vehicle,
            zone = parkingData().zone
        )
    }
    when (result) {
        is Either.Left -> {
            handleFailure(result.value)
            // On failure, expiryDate and amount keep their previous values.
            return@launch
        }
        is Either.Right -> {
            val response: ParkingCheckPlayerResponse = result.value
            // Stored on the view model because the fee lookup and formatExpiry() below read these
            // fields, not the response.
            expiryDate = response.endDate
            amount = Money(response.price, service().currencyIsoCode)
        }
    }
    // A null fee ends the coroutine here and no dialog is emitted.
    val fee = runOnIoDispatcher {
        feeRepository.get(
            partnerID = service().partnerID,
            amount = amount
        )
    } ?: return@launch
    hideLoading()
    emitEvent(
        eventChannel,
        ParkingPayEvent.ShowConfirmationDialog(
            amount,
            fee,
            parkingData().vehicle.toDisplayString(),
            parkingData().city.name,
            parkingData().zone.name,
            formatExpiry(),
            service().partnerScreenInfo?.confirmationDisclaimer
        )
    )
}
