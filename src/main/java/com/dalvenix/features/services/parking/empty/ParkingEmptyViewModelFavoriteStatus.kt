/*
 * Passes a favorite toggle on to the dispatcher, then shows the favorite onboarding only when a
 * service is being marked as favorite and that onboarding is not yet done.
 */
package com.dalvenix.features.services.parking.empty

import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey

internal suspend fun ParkingEmptyViewModel.onFavoriteStatusChanged(
    serviceId: String,
    isFavorite: Boolean,
    timestamp: Long
) {
    privateServiceDispatcher.dispatchFavoriteStatus(serviceId, isFavorite)

    // The use case result is cast directly, so a non-Boolean result throws ClassCastException and
    // no event is emitted.
    val isFavoriteOnboardingDone =
        onboardingStatusUseCase.execute(OnboardingStatusKey.SERVICE_FAVORED) as Boolean
    if (!isFavoriteOnboardingDone && isFavorite) {
        emitEvent(ParkingEmptyEvent.ShowFavoriteOnboarding(timestamp))
    }
}
