/*
 * Reads the blocked card from ProfileRepository on the IO dispatcher; the result is a nullable
 * BlockedCardModel, as GetBlockedCardInfo declares.
 */
package com.dalvenix.libraries.profile.usecases

import com.dalvenix.libraries.profile.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBlockedCardInfoUseCase(
    val repository: ProfileRepository
) : ProfileUseCases.GetBlockedCardInfo {
    override suspend fun execute() = withContext(Dispatchers.IO) {
        repository.getBlockedCard()
    }
}
