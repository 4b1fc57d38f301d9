/*
 * Derives a blocked flag on the IO dispatcher: true when the repository returns a non-null blocked
 * card, false on null.
 */
package com.dalvenix.libraries.profile.usecases

import com.dalvenix.libraries.profile.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsUserBlockedUseCase(
    val repository: ProfileRepository
) : ProfileUseCases.IsUserBlocked {
    override suspend fun execute() = withContext(Dispatchers.IO) {
        repository.getBlockedCard() != null
    }
}
