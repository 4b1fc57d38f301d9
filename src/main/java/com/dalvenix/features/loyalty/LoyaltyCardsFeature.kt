/*
 * Registers the loyalty feature's dependencies in Koin when init() is called: four view models,
 * factories for the repository and two mappers, and one shared API service. The view models' get()
 * calls resolve these by type, and the service is built from a Retrofit instance obtained from
 * NetworkLibrary, so Koin and the networking library must be set up before init runs.
 */
package com.dalvenix.features.loyalty

import com.dalvenix.features.loyalty.add.AddNewLoyaltyCardViewModel
import com.dalvenix.features.loyalty.other.OtherLoyaltyCardViewModel
import com.dalvenix.features.loyalty.scan.LoyaltyCardScanViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object LoyaltyCardsFeature {

    fun init() {
        loadKoinModules(
            module {

                // VMs
                viewModel { LoyaltyCardsViewModel(get(), get(), get()) }
                viewModel { AddNewLoyaltyCardViewModel(get()) }
                viewModel { OtherLoyaltyCardViewModel(get()) }
                viewModel { LoyaltyCardScanViewModel(get(), get(), get(), get()) }

                // Factories
                factory { LoyaltyCardsRepository(get()) }
                factory { LoyaltyCodeTypeMapper() }
                factory { ZxingBarcodeMapper() }

                // Services
                single {
                    // The Retrofit instance is resolved through the networking library's Koin component
                    NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                        .create(LoyaltyCardsApiService::class.java)
                }
            }
        )
    }
}
