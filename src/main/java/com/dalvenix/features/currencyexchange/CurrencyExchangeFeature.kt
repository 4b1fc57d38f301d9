/*
 * Registers a Koin module that builds the currency exchange view model from injected dispatchers
 * and wallet repository; init must run before that view model is requested.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.wallet.WalletRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

object CurrencyExchangeFeature {
    fun init() {
        loadKoinModules(
            module {
                viewModel { CurrencyExchangeViewModel(get<CoroutineDispatchers>(), get<WalletRepository>()) }
            }
        )
    }
}
