/*
 * Asks ProfileRepository to update the blocked card info on the IO dispatcher, returning whatever
 * that repository call returns.
 */
package com.dalvenix.libraries.profile.usecases

import com.dalvenix.libraries.profile.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateBlockedCardInfoUseCase(
    val repository: ProfileRepository
) : ProfileUseCases.UpdateBlockedCardInfo {
    override suspend fun execute() = withContext(Dispatchers.IO) {
        repository.updateBlockedCardInfo()
    }
}
