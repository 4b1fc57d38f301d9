/*
 * Registers Koin definitions for the payout screens: one module for the general payout view model,
 * one each for the ATM, cash, IBAN and EasyPay view models, and the API services, repositories and
 * use cases that the IBAN and EasyPay flows need. Shared types such as WalletRepository,
 * CoroutineDispatchers and GetTerritoryUseCase are not defined here. Resolving any of these view
 * models therefore fails unless the modules that define those types are loaded into the same Koin
 * container. In the IBAN and EasyPay flows, data passes from a Retrofit service through a
 * repository that also takes a RequestSigner, and then reaches the view model directly or through
 * use cases.
 */
package com.dalvenix.features.payout

import com.dalvenix.features.payout.atm.AtmPayoutViewModel
import com.dalvenix.features.payout.cash.CashPayoutViewModel
import com.dalvenix.features.payout.easypay.data.EasyPayPayoutApiService
import com.dalvenix.features.payout.easypay.domain.ConfirmWithdrawUseCase
import com.dalvenix.features.payout.easypay.domain.EasyPayPayoutRepository
import com.dalvenix.features.payout.easypay.domain.EasyPayPayoutUseCases
import com.dalvenix.features.payout.easypay.domain.GetRequirementsUseCase
import com.dalvenix.features.payout.easypay.domain.InitializeWithdrawUseCase
import com.dalvenix.features.payout.easypay.ui.EasyPayPayoutViewModel
import com.dalvenix.features.payout.iban.BankTransactionApiService
import com.dalvenix.features.payout.iban.BankTransactionRepository
import com.dalvenix.features.payout.iban.IbanPayoutViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.locations.AddressMapper
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.paymentcodes.PaymentCodesRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.territory.TerritoryRepository
import com.dalvenix.libraries.transactionmethods.WalletUseCase
import com.dalvenix.libraries.wallet.WalletRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object PayoutFeature {
    // Under the names the app loads (DalvenixApplication): pay-out host, ATM, cash, IBAN, EasyPay.
    val module get() = payoutModule
    val routingModule get() = atmModule
    val viewModule get() = cashModule
    val dataModule get() = ibanModule
    val configurationModule get() = easyPayModule

    val payoutModule = module {
        viewModel {
            // viewModel ties each instance to the requesting ViewModelStoreOwner, so the view
            // model survives configuration changes. Arguments must follow the constructor's
            // parameter order.
            PayoutViewModel(
                get<WalletRepository>(),
                get<SettingsRepository>(),
                get<UsersLocationRepository>(),
                get<WalletUseCase>(),
                get<PreferencesRepository>(),
                get<CoroutineDispatchers>(),
                get<UserDataRepository>(),
                get<AddressMapper>(),
                get<TerritoryRepository>(),
                get<GetTerritoryUseCase>(),
            )
        }
    }

    val atmModule = module {
        viewModel {
            AtmPayoutViewModel(
                get<CoroutineDispatchers>(),
                get<UsersLocationRepository>(),
                get<FeesRepository>(),
                get<PaymentCodesRepository>(),
                get<WalletRepository>(),
            )
        }
    }

    val cashModule = module {
        viewModel {
            // The bare get() takes its type from the constructor parameter in that position, so
            // reordering the constructor's parameters changes what gets resolved.
            CashPayoutViewModel(
                get<WalletRepository>(),
                get<CoroutineDispatchers>(),
                get<UsersLocationRepository>(),
                get<FeesRepository>(),
                get<PaymentCodesRepository>(),
                get(),
                get<GetTerritoryUseCase>(),
            )
        }
    }

    val ibanModule = module {
        viewModel {
            // Both bare get() calls are inferred from the last two constructor parameter types, so
            // their position matters.
            IbanPayoutViewModel(
                get<PaymentCodesRepository>(),
                get<BankTransactionRepository>(),
                get<WalletRepository>(),
                get<CoroutineDispatchers>(),
                get<UsersLocationRepository>(),
                get(), get(),
            )
        }

        // factory builds a new repository on every request, but each one shares the single
        // BankTransactionApiService defined below.
        factory { BankTransactionRepository(get<RequestSigner>(), get<BankTransactionApiService>()) }

        single {
            // The Retrofit instance registered under this qualifier is looked up through
            // NetworkLibrary rather than through this module's own resolution, and create builds
            // the service implementation once per container.
            NetworkLibrary.get<Retrofit>(
                named("retrofitInstanceM3")
            )
                .create(BankTransactionApiService::class.java)
        }
    }

    val easyPayModule = module {
        // Unlike the IBAN repository, this one is single, so all three use cases and their view
        // models share one instance.
        single { EasyPayPayoutRepository(get<RequestSigner>(), get<EasyPayPayoutApiService>()) }

        single {
            NetworkLibrary.get<Retrofit>(
                named("retrofitInstanceM3")
            )
                .create(EasyPayPayoutApiService::class.java)
        }

        // Bound to the interface type, so consumers must request
        // EasyPayPayoutUseCases.InitializeWithdraw, and each request yields a fresh wrapper around
        // the shared repository.
        factory<EasyPayPayoutUseCases.InitializeWithdraw> {
            InitializeWithdrawUseCase(get<EasyPayPayoutRepository>())
        }
        factory<EasyPayPayoutUseCases.ConfirmWithdraw> {
            ConfirmWithdrawUseCase(get<EasyPayPayoutRepository>())
        }
        factory<EasyPayPayoutUseCases.GetRequirements> {
            GetRequirementsUseCase(get<EasyPayPayoutRepository>())
        }
        viewModel {
            val walletRepository = get<WalletRepository>()
            val dispatchers = get<CoroutineDispatchers>()
            val paymentCodesRepository = get<PaymentCodesRepository>()
            val initializeWithdraw = get<EasyPayPayoutUseCases.InitializeWithdraw>()
            val confirmWithdraw = get<EasyPayPayoutUseCases.ConfirmWithdraw>()
            val getRequirements = get<EasyPayPayoutUseCases.GetRequirements>()
            val getTerritoryUseCase = get<GetTerritoryUseCase>()
            // Dependencies are resolved into locals first. The constructor takes
            // paymentCodesRepository before walletRepository, which is the reverse of the order in
            // which they were fetched.
            EasyPayPayoutViewModel(
                paymentCodesRepository,
                walletRepository,
                dispatchers,
                initializeWithdraw,
                confirmWithdraw,
                getRequirements,
                getTerritoryUseCase,
            )
        }
    }
}
