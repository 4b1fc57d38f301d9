/*
 * Declares the Koin module for the cards feature: the view models and the repository are
 * factories, so each injection builds a new instance, while the API service is one shared
 * instance. Constructor arguments are resolved by type from the Koin graph.
 */
package com.dalvenix.features.aircashcards

import com.dalvenix.features.aircashcards.activation.ActivateCardViewModel
import com.dalvenix.features.aircashcards.googlewallet.success.AddCardToGoogleWalletSuccessViewModel
import com.dalvenix.features.aircashcards.limit.CardLimitsViewModel
import com.dalvenix.features.aircashcards.list.DalvenixCardsViewModel
import com.dalvenix.features.aircashcards.settings.DalvenixCardSettingsViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object DalvenixCardsFeature {

    val dalvenixCardsModule: Module = module {
        factory { ActivateCardViewModel(get()) }
        factory { DalvenixCardSettingsViewModel(get(), get()) }
        factory {
            DalvenixCardsViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
        factory { CardLimitsViewModel(get(), get()) }
        factory { AddCardToGoogleWalletSuccessViewModel() }
        factory { DalvenixCardsRepository(apiService = get(), requestSigner = get()) }
        single {
            // The Retrofit instance comes from NetworkLibrary's own lookup under this named
            // qualifier, not from this module.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(DalvenixCardsApiService::class.java)
        }
    }

}
