/*
 * Returns the repository's list of exchange-rate active currencies, wrapped in Either, after
 * switching the call onto the IO dispatcher.
 */
package com.dalvenix.libraries.wallet.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetExchangeRateActiveCurrenciesUseCase(private val repository: WalletRepository) :
    WalletUseCases.GetExchangeRateActiveCurrencies {
    override suspend fun execute(): Either<Failure, List<Currency>> =
        withContext(Dispatchers.IO) {
            repository.getExchangeRateActiveCurrencies()
        }
}
