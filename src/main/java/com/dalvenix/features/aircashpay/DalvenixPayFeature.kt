/*
 * Registers this feature's Koin definitions. init() must run before the view model, repository or
 * API service is resolved.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object DalvenixPayFeature {

    fun init() {
        loadKoinModules(
            module {
                // Each of the six constructor arguments is resolved by type from Koin.
                viewModel { DalvenixPayViewModel(get(), get(), get(), get(), get(), get()) }
                factory { DalvenixPayRepository(get(), get()) }
                // Koin creates this single lazily, on first resolution, so the named Retrofit
                // instance must exist by then.
                single {
                    // The Retrofit instance is provided through the networking library's Koin context
                    NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                        .create(DalvenixPayApiService::class.java)
                }
            }
        )
    }
}
