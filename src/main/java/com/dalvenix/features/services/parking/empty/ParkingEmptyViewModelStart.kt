/*
 * Loads the start of the empty parking screen. It asks for the wallet status in the service's
 * currency, publishes the balance as the view model state, and may then raise the
 * vehicle-unavailable dialog.
 */
package com.dalvenix.features.services.parking.empty

import com.dalvenix.features.services.parking.pay.toParkingPayParameter
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.wallet.usecases.WalletUseCases

internal suspend fun ParkingEmptyViewModel.loadStart(
    parameters: PredefinedServiceParameters?,
    service: PrivateService
) {
    val parkingPayParameter = parameters?.toParkingPayParameter()

    // If the use case returns null, walletState stays null and the fallback below applies.
    val walletState = walletStatusUseCase.execute(
        WalletUseCases.GetWalletStatusParam(service.currencyIsoCode)
    )?.getOrHandleFailure(null)
    // State is always set: with no wallet state the balance is zero in the service currency, e.g.
    // Money(0.0, service.currencyIsoCode).
    val balance = walletState?.balance ?: Money(0.0, service.currencyIsoCode)

    setState(balance)

    // Only a predefined plate that is not blank shows the dialog; null parameters, a null plate or
    // a whitespace-only plate skip it.
    if (parkingPayParameter?.licensePlateNumber?.isNotBlank() == true) {
        emitEvent(ParkingEmptyEvent.ShowVehicleUnavailableDialog)
    }
}
