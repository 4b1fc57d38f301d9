package com.dalvenix.features.loyalty

import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher

/**
 * These dependencies are public because the screen's actions are extension functions in other
 * files, which cannot see private members.
 */
class LoyaltyCardsViewModel(
    val repository: LoyaltyCardsRepository,
    val privateServiceDispatcher: PrivateServiceDispatcher,
    val onboardingStatusUseCase: UserUseCases.GetOnboardingStatus
) : BaseViewModel2<MyLoyaltyCardsUiState, MyLoyaltyCardsEvent>()
