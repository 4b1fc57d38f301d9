package com.dalvenix.features.topup

import com.dalvenix.features.topup.abon.AbonApiService
import com.dalvenix.features.topup.abon.AbonRepository
import com.dalvenix.features.topup.abon.AbonViewModel
import com.dalvenix.features.topup.card.CardViewModel
import com.dalvenix.features.topup.cash.CashViewModel
import com.dalvenix.features.topup.dimoco.DimocoApiService
import com.dalvenix.features.topup.dimoco.DimocoRepository
import com.dalvenix.features.topup.dimoco.DimocoViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object TopUpFeature {

    val topUpModule = module { }

    val abonModule = module {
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

    val ibanModule = module { }

    val virtualIbanModule = module { }

    val cardsModule = module {
        viewModel { CardViewModel(get(), get(), get()) }
    }

    val cashModule = module {
        viewModel { CashViewModel(get(), get(), get(), get()) }
    }

    val paysafeModule = module { }

    val dimocoModule = module {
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

    val nikulipeModule = module { }

    val easyPayModule = module { }

}
