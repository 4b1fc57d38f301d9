/*
 * Looks up a wallet's status for one currency by unwrapping the ISO code from the parameter and
 * calling the repository on the IO dispatcher.
 */
package com.dalvenix.libraries.wallet.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.wallet.WalletRepository
import com.dalvenix.libraries.wallet.WalletStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetWalletStatusUseCase(
    private val walletRepository: WalletRepository,
) : WalletUseCases.GetWalletStatus {

    override suspend fun invoke(
        param: WalletUseCases.GetWalletStatusParam
    ): Either<Failure, WalletStatus> = withContext(Dispatchers.IO) {
        // The repository's Either result is returned unchanged, with no mapping or extra error
        // handling here.
        walletRepository.getWalletStatus(param.currencyIsoCode)
    }
}
