/*
 * Passes a new personal info status to the user data repository.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePersonalInfoStatusUseCase(
    private val userDataRepository: UserDataRepository
) : UserUseCases.UpdatePersonalInfoStatus {
    override suspend fun execute(input: PersonalInfoStatus) {
        // The update runs on the IO dispatcher, and the call suspends until the repository
        // returns.
        withContext(Dispatchers.IO) {
            userDataRepository.updatePersonalInfoStatus(input)
        }
    }

}
