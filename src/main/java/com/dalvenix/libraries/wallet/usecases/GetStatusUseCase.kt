/*
 * Loads the home wallet status from the repository on the IO dispatcher, passing the caller's
 * Boolean flag straight through.
 */
package com.dalvenix.libraries.wallet.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.wallet.HomeWalletStatus
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetStatusUseCase(private val repository: WalletRepository) :
    WalletUseCases.GetStatus {
    /**
     * Running on Dispatchers.IO keeps the repository's work off the calling dispatcher, such as
     * the main thread.
     */
    override suspend fun execute(input: Boolean): Either<Failure, HomeWalletStatus> =
        withContext(Dispatchers.IO) {
            // The input says whether every active currency is asked for.
            repository.getStatus(input)
        }
}
