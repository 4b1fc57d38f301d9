/*
 * Loads settings on the IO dispatcher, so callers may invoke it from the main thread; the enabled
 * flag goes to the repository unchanged.
 */
package com.dalvenix.libraries.settings.usecase

import com.dalvenix.libraries.settings.data.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSettingsUseCase(private val settingsRepository: SettingsRepository) :
    SettingsUseCases.GetSettings {

    override suspend fun execute(enabled: Boolean) =
        withContext(Dispatchers.IO) {
            settingsRepository.getSettings(enabled)
        }
}
