/*
 * Declares the home feature's Koin modules. module wires the feed and app review data layers, each
 * as an API service, a single repository and a use case. viewModule declares the screen's three
 * view models, with every constructor argument resolved by type.
 */
package com.dalvenix.features.home

import com.dalvenix.features.home.feed.FeedApiService
import com.dalvenix.features.home.feed.FeedRepository
import com.dalvenix.features.home.feed.FeedUseCases
import com.dalvenix.features.home.feed.GetFeedUseCase
import com.dalvenix.features.home.menu.HomeMenuViewModel
import com.dalvenix.features.home.rateapp.AppReviewApiService
import com.dalvenix.features.home.rateapp.AppReviewRepository
import com.dalvenix.features.home.rateapp.AppReviewUseCases
import com.dalvenix.features.home.rateapp.SendReviewUseCase
import com.dalvenix.features.home.wallet.AccountPickerViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The home screen's definitions: its data and use cases, and its view models.
 */
object HomeFeature {

    val module = module {
        // Both API services come from the Retrofit instance qualified retrofitInstanceM3, which is
        // fetched from NetworkLibrary rather than from this module.
        single { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(FeedApiService::class.java) }
        single { FeedRepository(get()) }
        // Use cases are factories, so each injection gets a new one, while the repository and
        // service beneath them are shared singletons.
        factory<FeedUseCases.GetFeed> { GetFeedUseCase(get()) }
        single { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(AppReviewApiService::class.java) }
        single { AppReviewRepository(get()) }
        factory<AppReviewUseCases.SendReview> { SendReviewUseCase(get()) }
    }

    val viewModule = module {
        viewModel {
            // The 24 arguments are resolved by type in constructor order. If any one has no
            // definition, creating the view model fails.
            HomeViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            )
        }
        // The config screen's menu item is hidden in production builds.
        viewModel { HomeMenuViewModel(get(), get(named("isProductionBuild")), get(), get()) }
        viewModel { AccountPickerViewModel(get(), get(), get()) }
    }
}
