/*
 * Loads the settings on the IO dispatcher and reports whether the closest locations are shown,
 * passing a repository failure through unchanged.
 */
package com.dalvenix.features.map.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.settings.data.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetIsClosestLocationsShownUseCase(
    private val settingsRepository: SettingsRepository
) : MapLocationsUseCases.GetIsClosestLocationsShown {

    override suspend fun execute(): Either<Failure, Boolean> {
        return withContext(Dispatchers.IO) {
            val result = settingsRepository.getSettings(false)
            if (result is Either.Left) {
                result
            } else {
                // The cast holds because a result that is not Left is taken to be Right, and a
                // null flag counts as false.
                Either.Right((result as Either.Right).value.showClosestLocations ?: false)
            }
        }
    }
}
