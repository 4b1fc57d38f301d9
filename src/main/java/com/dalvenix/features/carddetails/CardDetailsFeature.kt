/*
 * Registers the card-details dependencies with Koin, so these types can be injected only after
 * init has run. The view model gets three injected arguments, and the use cases and repository are
 * rebuilt on each request.
 */
package com.dalvenix.features.carddetails

import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object CardDetailsFeature {

    fun init() {
        loadKoinModules(module {
            viewModel { CardDetailsViewModel(get(), get(), get()) }
            factory { ConfirmCardReceived(get()) }
            factory { ChangeCardStatus(get()) }
            factory { CardDetailsRepository(get(), get()) }
            // One API service instance is shared, created from the Retrofit instance qualified as
            // retrofitInstanceM3.
            single<CardDetailsApiService> {
                NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                    .create(CardDetailsApiService::class.java)
            }
        })
    }
}
