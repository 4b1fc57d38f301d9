package com.dalvenix.features.topup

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
import com.dalvenix.libraries.iban.BankTransactionApiService
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.profile.usecases.GetUserPersonalInfoStatusUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object TopUpFeature {

    val nikulipeModule =
        module {
            /** Singletons*/
            single { NikulipeRepository(get()) }
            single { NikulipeApiService(get()) }
            /** ViewModels */
            viewModel { GiropayViewModel(get()) }
            viewModel { BanklinqViewModel(get()) }
            viewModel { EpsViewModel(get(), "eps") }
            viewModel { BlikViewModel(get(), "blik") }
        }

    @Suppress("unused")
    val paysafeModule =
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

    val topUpModule =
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

    val virtualIbanModule =
        module {
            viewModel {
                VirtualIbanViewModel(
                    getUserInfoStatusUseCase = get(),
                    getVirtualIbanAccountData = get(),
                )
            }
            single {
                // The Retrofit instance is resolved through the networking library's Koin context
                val qualifier = named("retrofitInstanceM3")
                // Same qualifier as the Paysafe service, so both API services share one Retrofit
                // setup from the networking library.
                NetworkLibrary.get<Retrofit>(qualifier).create(BankTransactionApiService::class.java)
            }
            // `factory` builds a new use case on every injection, unlike the shared singletons
            // above.
            factory {
                GetUserPersonalInfoStatusUseCase(userDataRepository = get())
            }
        }
}
