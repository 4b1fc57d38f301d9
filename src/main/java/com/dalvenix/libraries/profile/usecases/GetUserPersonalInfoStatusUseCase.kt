/*
 * Loads the user data and returns only its personalInfoStatus.
 */
package com.dalvenix.libraries.profile.usecases

import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository

class GetUserPersonalInfoStatusUseCase(
    val userDataRepository: UserDataRepository
) : ProfileUseCases.GetUserPersonalInfoStatus {
    /**
     * No withContext here, unlike the sibling use cases: it runs on the caller's dispatcher.
     */
    override suspend fun execute(): PersonalInfoStatus = userDataRepository.loadUserData().personalInfoStatus
}
