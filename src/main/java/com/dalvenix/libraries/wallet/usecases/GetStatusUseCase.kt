package com.dalvenix.libraries.wallet.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.wallet.HomeWalletStatus
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetStatusUseCase(private val repository: WalletRepository) :
    WalletUseCases.GetStatus {
    override suspend fun execute(input: Unit): Either<Failure, HomeWalletStatus> =
        withContext(Dispatchers.IO) {
            // Always passes true here; with Unit input, callers have no way to change that
            // argument.
            repository.getHomeWalletStatus(true)
        }
}
