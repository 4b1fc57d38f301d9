/*
 * Creates a user wallet for a chosen currency by sending only its ISO code to the repository's
 * wallet API service, on the IO dispatcher.
 */
package com.dalvenix.libraries.wallet.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.wallet.UserWalletRequest
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateUserWalletUseCase(private val repository: WalletRepository) :
    WalletUseCases.CreateUserWallet {
    /**
     * The service's Either is returned as the block's value, so the caller gets its success or
     * failure unchanged.
     */
    override suspend fun execute(currency: Currency): Either<Failure, Unit> =
        withContext(Dispatchers.IO) {
            repository.walletApiService.createUserWallet(UserWalletRequest(currency.isoCode))
        }
}
