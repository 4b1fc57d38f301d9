/*
 * Fetches the current transaction status string from the wallet repository, switching to the IO
 * dispatcher so callers on the main thread are not blocked.
 */
package com.dalvenix.libraries.wallet.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTransactionStatusUseCase(
    private val walletRepository: WalletRepository,
) : WalletUseCases.GetTransactionStatus {

    override suspend fun invoke(): Either<Failure, String> = withContext(Dispatchers.IO) {
        walletRepository.getTransactionStatus()
    }
}
