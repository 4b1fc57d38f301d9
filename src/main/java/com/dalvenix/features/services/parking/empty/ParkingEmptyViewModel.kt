/*
 * Declares the view model for the empty parking screen. Its state is a Money balance and its
 * events are ParkingEmptyEvent. The dispatcher and both use cases are public so the extension
 * functions in this package can reach them.
 */
package com.dalvenix.features.services.parking.empty

import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.wallet.usecases.WalletUseCases

class ParkingEmptyViewModel(
    val privateServiceDispatcher: PrivateServiceDispatcher,
    val walletStatusUseCase: WalletUseCases.GetWalletStatus,
    val onboardingStatusUseCase: UserUseCases.GetOnboardingStatus
) : BaseViewModel2<Money, ParkingEmptyEvent>()
