/*
 * Verifies a user by passing the params to the repository on the IO dispatcher. It returns either
 * a Failure or the user's profile info.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerifyUserUseCase(
    private val repository: OrderDalvenixCardRepository
) : OrderDalvenixCardUseCases.VerifyUser {
    override suspend fun execute(params: OrderDalvenixCardUseCases.VerifyUserParams): Either<Failure, UserProfileInfo> =
        withContext(Dispatchers.IO) {
            repository.verifyUser(params)
        }
}
