package com.dalvenix.features.topup

import com.dalvenix.features.topup.abon.AbonApiService
import com.dalvenix.features.topup.abon.AbonRepository
import com.dalvenix.features.topup.abon.AbonViewModel
import com.dalvenix.features.topup.card.CardViewModel
import com.dalvenix.features.topup.cash.CashViewModel
import com.dalvenix.features.topup.dimoco.DimocoApiService
import com.dalvenix.features.topup.dimoco.DimocoRepository
import com.dalvenix.features.topup.dimoco.DimocoViewModel
import com.dalvenix.features.topup.iban.VirtualIbanViewModel
import com.dalvenix.features.topup.nikulipe.BanklinqViewModel
import com.dalvenix.features.topup.nikulipe.EpsViewModel
import com.dalvenix.features.topup.nikulipe.GiropayViewModel
import com.dalvenix.features.topup.nikulipe.NikulipeApiService
import com.dalvenix.features.topup.nikulipe.NikulipeRepository
import com.dalvenix.features.topup.nikulipe.blik.BlikViewModel
import com.dalvenix.features.topup.paysafe.PaysafeApiService
import com.dalvenix.features.topup.paysafe.PaysafeRepository
import com.dalvenix.features.topup.paysafe.PaysafeViewModel
import com.dalvenix.libraries.iban.BankTransactionRepository
import com.dalvenix.libraries.iban.usecases.GetVirtualIbanAccountDataUseCase
import com.dalvenix.libraries.iban.usecases.IbanUseCases
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The top-up modules, under the names the app loads (DalvenixApplication): nikulipe (routing),
 * paysafe (payment), top-up (module), virtual IBAN (configuration), abon (repository), cards
 * (view), cash (validation), dimoco (network), and the top-level EasyPay (use cases) and IBAN
 * (data) modules.
 */
object TopUpFeature {

    val routingModule =
        module {
            /** Singletons*/
            single { NikulipeRepository(get(), get()) }
            single { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(NikulipeApiService::class.java) }
            /** ViewModels */
            viewModel { GiropayViewModel(get(), "giropay") }
            viewModel { BanklinqViewModel(get(), "banklinq") }
            viewModel { EpsViewModel(get(), "eps") }
            viewModel { BlikViewModel(get(), "blik") }
        }

    val paymentModule =
        module {
            /** Singletons*/
            single { PaysafeRepository(get(), get()) }
            single {
                // The Retrofit instance is resolved through the networking library's Koin context
                val qualifier = named("retrofitInstanceM3")
                // The qualifier must match the name the networking library registers its Retrofit
                // under. Because `single` is created lazily, a mismatch fails only on first
                // injection, not when the module loads.
                NetworkLibrary.get<Retrofit>(qualifier).create(PaysafeApiService::class.java)
            }
            /** ViewModels */
            viewModel { PaysafeViewModel(get()) }
        }

    val module =
        module {
            viewModel {
                // Every `get()` here is resolved by parameter type. Each dependency must be
                // declared in a loaded module, or creating this ViewModel fails at runtime.
                TopUpViewModel(
                    walletUseCase = get(),
                    walletRepository = get(),
                    dispatchers = get(),
                    cardsRepository = get(),
                    preferencesRepository = get(),
                    userDataRepository = get(),
                    usersLocationRepository = get(),
                    settingsRepository = get(),
                    addressMapper = get(),
                    getTerritoryUseCase = get(),
                    territoryRepository = get(),
                )
            }
        }

    // The bank transaction API service and the personal-info use case come from the IBAN module
    // (dataModule), which declares them once for both IBAN screens.
    val configurationModule =
        module {
            viewModel {
                VirtualIbanViewModel(
                    personalInfoStatusUseCase = get(),
                    virtualIbanDataUseCase = get(),
                )
            }
            factory<IbanUseCases.GetVirtualIbanAccountData> {
                GetVirtualIbanAccountDataUseCase(get<BankTransactionRepository>())
            }
        }

    val repositoryModule = module {
        viewModel { AbonViewModel(get(), get()) }
        single { AbonRepository(get(), get()) }
        // The API service is built from the shared Retrofit instance held by the networking library
        single {
            // The qualifier must match a Retrofit registered where NetworkLibrary resolves from. A
            // mismatch fails only when this single is first requested, since singles are built
            // lazily.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(AbonApiService::class.java)
        }
    }

    val viewModule = module {
        viewModel { CardViewModel(get(), get(), get()) }
    }

    val validationModule = module {
        viewModel { CashViewModel(get(), get(), get(), get()) }
    }

    val networkModule = module {
        // Order inside a module doesn't matter, because each get() resolves by type when the
        // instance is built.
        single { DimocoRepository(get()) }
        // The API service is built from the shared Retrofit instance held by the networking library
        single {
            // This uses a different named Retrofit than the Abon service.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceDimoco")).create(DimocoApiService::class.java)
        }
        viewModel { DimocoViewModel(get(), get(), get()) }
    }

    val useCasesModule get() = easyPayModule

    val dataModule get() = ibanModule
}
