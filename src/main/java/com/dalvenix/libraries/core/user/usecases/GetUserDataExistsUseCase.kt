/*
 * Reports whether the stored user data counts as valid, as the repository decides.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.UserDataRepository

class GetUserDataExistsUseCase(
    private val userDataRepository: UserDataRepository
) : UserUseCases.GetUserDataExists {
    /**
     * Not suspending, so it runs on the caller's thread.
     */
    override fun invoke(): Boolean {
        return userDataRepository.isUserDataValid()
    }
}
