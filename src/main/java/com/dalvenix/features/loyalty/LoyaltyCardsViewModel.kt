/*
 * Exposes the loyalty-card screen's entry points: each public method hands a suspend extension
 * action to launch, and that action then updates state or emits events.
 */
package com.dalvenix.features.loyalty

import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher

class LoyaltyCardsViewModel(
    val repository: LoyaltyCardsRepository,
    val privateServiceDispatcher: PrivateServiceDispatcher,
    val onboardingStatusUseCase: UserUseCases.GetOnboardingStatus
) : BaseViewModel2<MyLoyaltyCardsUiState, MyLoyaltyCardsEvent>() {
    fun start() = launch { startAction() }

    /**
     * animationDuration reaches the action as favoriteTimestamp and is carried in the onboarding
     * event.
     */
    fun onFavoriteStatusChanged(partnerId: String, isFavorite: Boolean, animationDuration: Long) =
        launch { onFavoriteStatusChangedAction(partnerId, isFavorite, animationDuration) }

    fun onCardDeleteConfirmed(card: MyLoyaltyCard) = launch { onCardDeleteConfirmedAction(card) }
}
