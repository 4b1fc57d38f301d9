/*
 * Sends the chosen language to the server by wrapping it in UpdateLanguageBody.
 */
package com.dalvenix.libraries.settings.usecase

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.settings.localization.LocalizationRepository
import com.dalvenix.libraries.settings.localization.UpdateLanguageBody

class UpdateLanguageUseCase(
    private val localizationRepository: LocalizationRepository
) : SettingsUseCases.UpdateLanguage {

    /**
     * There is no dispatcher switch here, unlike GetSettingsUseCase, and the Either from
     * setLanguage is returned unchanged.
     */
    override suspend fun execute(language: String): Either<Failure, Unit> {
        val request = UpdateLanguageBody(language)
        return localizationRepository.apiService.setLanguage(request)
    }
}
