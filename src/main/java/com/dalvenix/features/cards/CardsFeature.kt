/*
 * Registers the cards feature with Koin as two modules: one for the cards list and settings
 * screens, and one for card top-up. View models receive repositories, and repositories receive API
 * services. Each service is built once from the networking library's retrofitInstanceM3 Retrofit
 * instance.
 */
package com.dalvenix.features.cards

import com.dalvenix.features.cards.settings.CardSettingsViewModel
import com.dalvenix.features.cards.topup.CardTopUpApiService
import com.dalvenix.features.cards.topup.CardTopUpRepository
import com.dalvenix.features.cards.topup.CardTopUpViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object CardsFeature {
    val cardsModule = module {
        viewModel { CardsListViewModel(get(), get(), get(), get()) }
        viewModel { CardSettingsViewModel(get()) }
        // A factory creates a new repository on every injection, while each single service is
        // shared.
        factory { CardsRepository(get()) }
        // The Retrofit instance is resolved through the networking library's Koin context
        single { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(CardsApiService::class.java) }
    }

    val cardTopUpModule = module {
        viewModel { CardTopUpViewModel(get(), get(), get()) }
        factory { CardTopUpRepository(get()) }
        single { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(CardTopUpApiService::class.java) }
    }
}
