/*
 * Loads the user's data from the repository for callers running in coroutines.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserDataUseCase(
    private val userDataRepository: UserDataRepository
) : UserUseCases.GetUserData {
    override suspend fun execute(): UserData {
        // The load is moved to the IO dispatcher, so the caller suspends rather than blocks while
        // the repository reads.
        return withContext(Dispatchers.IO) { userDataRepository.loadUserData() }
    }

}
