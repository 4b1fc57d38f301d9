/*
 * Loads the profile from ProfileRepository on the IO dispatcher, returning the Either so callers
 * handle Failure or ProfileResponse.
 */
package com.dalvenix.libraries.profile.usecases

import com.dalvenix.libraries.profile.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProfileUseCase(
    val repository: ProfileRepository
) : ProfileUseCases.GetProfile {
    override suspend fun execute() = withContext(Dispatchers.IO) {
        repository.getProfile()
    }
}
