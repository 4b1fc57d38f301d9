/*
 * Stores one onboarding flag under its key's value, the same key that GetOnboardingStatusUseCase
 * reads.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.PreferencesRepository

class SetOnboardingStatusUseCase(
    private val preferencesRepository: PreferencesRepository
) : UserUseCases.SetOnboardingStatus {
    override suspend fun execute(input: UserUseCases.SetOnboardingStatusParams) {
        // Unlike the other setters, this write is not moved to the IO dispatcher.
        preferencesRepository.putBoolean(key = input.key.value, value = input.flag)
    }
}
