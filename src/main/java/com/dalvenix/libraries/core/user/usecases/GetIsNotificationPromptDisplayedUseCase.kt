/*
 * Reads whether the notification prompt has been shown, from the shared preference key; a key
 * never written reads as false.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.PreferencesRepository

class GetIsNotificationPromptDisplayedUseCase(
    private val preferencesRepository: PreferencesRepository
) : UserUseCases.GetIsNotificationPromptDisplayed {
    override suspend fun execute(): Boolean {
        return preferencesRepository.getBoolean(IS_NOTIFICATION_PROMPT_DISPLAYED_KEY, false)
    }
}
