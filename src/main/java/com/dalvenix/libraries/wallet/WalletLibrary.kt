/*
 * Registers the wallet library with Koin: the API service, one shared repository and the use
 * cases. The service is built from a named Retrofit instance obtained through NetworkLibrary. The
 * repository and use cases receive their constructor arguments by type from the same Koin graph,
 * so the types they request must already be registered.
 */
package com.dalvenix.libraries.wallet

import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.wallet.usecases.CreateUserWalletUseCase
import com.dalvenix.libraries.wallet.usecases.GetExchangeRateActiveCurrenciesUseCase
import com.dalvenix.libraries.wallet.usecases.GetStatusUseCase
import com.dalvenix.libraries.wallet.usecases.GetTransactionStatusUseCase
import com.dalvenix.libraries.wallet.usecases.GetWalletStatusUseCase
import com.dalvenix.libraries.wallet.usecases.WalletUseCases
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object WalletLibrary {
    val walletModule = module {
        single {
            // Each get() is resolved by the matching constructor parameter's type. Because this is
            // a single, one repository is shared by everything that injects it.
            WalletRepository(
                get(),
                get(),
                get(),
                get()
            )
        }
        single<WalletApiService> {
            // Resolution fails at first use if no Retrofit is registered under retrofitInstanceM3.
            NetworkLibrary.get<Retrofit>(
                named("retrofitInstanceM3")
            ).create(WalletApiService::class.java)
        }
        // Unlike the singles above, a factory builds a new use case each time one is injected.
        factory<WalletUseCases.GetTransactionStatus> {
            GetTransactionStatusUseCase(get())
        }
        factory<WalletUseCases.GetStatus> {
            GetStatusUseCase(get())
        }
        factory<WalletUseCases.GetWalletStatus> {
            GetWalletStatusUseCase(get())
        }
        factory<WalletUseCases.GetExchangeRateActiveCurrencies> {
            GetExchangeRateActiveCurrenciesUseCase(get())
        }
        factory<WalletUseCases.CreateUserWallet> {
            CreateUserWalletUseCase(get())
        }
    }
}
