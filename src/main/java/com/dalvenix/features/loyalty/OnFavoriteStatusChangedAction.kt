/*
 * Forwards a favorite toggle to the private-service dispatcher, then may emit a
 * favorite-onboarding event carrying the given timestamp.
 */
package com.dalvenix.features.loyalty

import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey

suspend fun LoyaltyCardsViewModel.onFavoriteStatusChangedAction(
    cardId: String,
    favorited: Boolean,
    favoriteTimestamp: Long
) {
    privateServiceDispatcher.dispatchFavoriteStatus(
        partnerId = cardId,
        isFavorite = favorited
    )
    val onboardingStatus = onboardingStatusUseCase.execute(OnboardingStatusKey.SERVICE_FAVORED)
    // A null or false status both count as not onboarded, and unfavoriting never shows the
    // onboarding.
    if (onboardingStatus != true && favorited) {
        emitEvent(MyLoyaltyCardsEvent.ShowFavoriteOnboarding(favoriteTimestamp))
    }
}
