/*
 * Koin dependency wiring for the services feature. The private Turkey payment module and the
 * public Binance module each declare their view models, repositories and API services. The public
 * `module` merges every partner set into one Module. It does this through `includes` and through
 * calls that receive this Module and register their definitions into it directly. The Binance
 * chain starts from a Retrofit instance held by NetworkLibrary. Both API services are built from
 * it, and singleton repositories wrap them. View models and the use case then get those
 * repositories by type.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.binance.BinanceApiService
import com.dalvenix.features.services.binance.BinanceRepository
import com.dalvenix.features.services.binance.BinanceViewModel
import com.dalvenix.features.services.binance.exchange.BinanceExchangeViewModel
import com.dalvenix.features.services.binance.payment.BinancePaymentApiService
import com.dalvenix.features.services.binance.payment.BinancePaymentRepository
import com.dalvenix.features.services.binance.terms.BinanceTermsViewModel
import com.dalvenix.features.services.binance.usecases.BinanceUseCases
import com.dalvenix.features.services.binance.usecases.GetBinanceTransactionUseCase
import com.dalvenix.features.services.turkeypayment.TurkeyPaymentRepository
import com.dalvenix.features.services.turkeypayment.details.TurkeyPaymentAccountDetailsViewModel
import com.dalvenix.features.services.turkeypayment.list.TurkeyPaymentPartnerViewModel
import com.dalvenix.features.services.turkeypayment.settings.TurkeyPaymentSettingsViewModel
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.profile.ProfileRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Private, so it is reachable only through the `includes` list below. Each bare `get()` is
 * resolved by the constructor parameter's type when the view model is created.
 */
private val turkeyPaymentPartnerModule = module {
    viewModel { TurkeyPaymentPartnerViewModel(get(), get()) }
    viewModel { TurkeyPaymentAccountDetailsViewModel(get(), get()) }
    viewModel { TurkeyPaymentSettingsViewModel(get(), get(), get()) }
    // `single` gives one repository per Koin application, shared by every definition that asks for
    // this type.
    single { TurkeyPaymentRepository(get()) }
}

object ServicesFeature {
    // Declared before module, which includes it: an object's properties are set in order.
    val binancePartnerModule: Module = module {
        viewModel {
            BinanceViewModel(get<UserDataRepository>(), get<ProfileRepository>())
        }
        viewModel {
            BinanceTermsViewModel(get<PartnerRepository>())
        }
        viewModel {
            BinanceExchangeViewModel(get<BinanceRepository>())
        }
        single {
            // The Retrofit instance comes from NetworkLibrary's own container under this
            // qualifier, not from this module's `get()`. Both Binance API services are built from
            // that same instance.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(BinanceApiService::class.java)
        }
        single {
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(BinancePaymentApiService::class.java)
        }
        // Singleton, so BinanceExchangeViewModel and any other consumer share one repository and
        // one API service.
        single {
            BinanceRepository(get<BinanceApiService>())
        }
        single {
            BinancePaymentRepository(get<BinancePaymentApiService>())
        }
        // Registered under the use case interface type
        factory<BinanceUseCases.GetBinanceTransaction> {
            // `factory` builds a new use case on every resolution. Because it is bound only to the
            // interface type, asking for GetBinanceTransactionUseCase directly would fail to
            // resolve.
            GetBinanceTransactionUseCase(get<BinancePaymentRepository>())
        }
    }

    /**
     * Every services definition, each once: the module vals of this package, the Module lambdas
     * and the partner module definitions applied to it.
     */
    val module: Module = module {
        includes(
            publicServicesModule, privateServicesModule, telecomPartnerModule, servicesNavigationModule,
            orderDalvenixCardPartnerModule, turkeyPaymentPartnerModule, binancePartnerModule
        )
        // Unlike `includes`, these calls receive this Module as receiver or argument and add their
        // definitions straight into it.
        couponsPartnerModule()
        depositPartnerModule()
        cashPotPartnerModule()
        ParkingPartnerModule(this)
        PartnersRepositoryModule(this)
        EncPartnerModuleDefinition.instance(this)
        GamingPartnerModuleDefinition.instance(this)
        InAppPayPartnerModuleDefinition.instance(this)
    }

}
