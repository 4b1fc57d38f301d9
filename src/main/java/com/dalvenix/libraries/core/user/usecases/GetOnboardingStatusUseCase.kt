/*
 * Reads one onboarding flag from preferences, stored under the value of the given key.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.PreferencesRepository

class GetOnboardingStatusUseCase(
    private val preferencesRepository: PreferencesRepository
) : UserUseCases.GetOnboardingStatus {
    override suspend fun execute(key: OnboardingStatusKey): Boolean {
        // A flag that was never written reads as false.
        return preferencesRepository.getBoolean(key.value, false)
    }
}
