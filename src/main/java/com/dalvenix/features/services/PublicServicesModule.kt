/*
 * Registers the Koin definitions for the public services list, where the view model receives a
 * qualified country ISO code string, a repository over a Retrofit API service, coroutine
 * dispatchers and a mapper.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.list.ServicesApiService
import com.dalvenix.features.services.list.ServicesRepository
import com.dalvenix.features.services.list.publicservices.PublicServicesMapper
import com.dalvenix.features.services.list.publicservices.PublicServicesViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val publicServicesModule = module {
    viewModel {
        // Arguments are positional, so their order must match the view model's constructor; the
        // String is told apart only by its qualifier.
        PublicServicesViewModel(
            get<String>(named("telephone_default_country_iso_code")),
            get<ServicesRepository>(),
            get<CoroutineDispatchers>(),
            get<PublicServicesMapper>()
        )
    }

    factory {
        ServicesRepository(
            get<ServicesApiService>()
        )
    }

    factory {
        PublicServicesMapper()
    }

    // The Retrofit instance is resolved from the networking library's Koin context.
    single<ServicesApiService> {
        // Kept single, so one Retrofit proxy is shared by every repository the factory builds.
        NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(ServicesApiService::class.java)
    }
}
