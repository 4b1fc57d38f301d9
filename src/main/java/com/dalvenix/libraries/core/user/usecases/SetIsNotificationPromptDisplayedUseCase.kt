/*
 * Marks the notification prompt as displayed in preferences, under the key the matching get use
 * case reads.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.PreferencesRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetIsNotificationPromptDisplayedUseCase(
    private val preferencesRepository: PreferencesRepository
) : UserUseCases.SetIsNotificationPromptDisplayed {
    override suspend fun execute(input: Boolean) {
        // The input is ignored; the prompt is always stored as displayed.
        withContext(Dispatchers.IO) {
            // Writes on the IO dispatcher; after any call, GetIsNotificationPromptDisplayedUseCase
            // returns true.
            preferencesRepository.putBoolean(IS_NOTIFICATION_PROMPT_DISPLAYED_KEY, true)
        }
    }
}
