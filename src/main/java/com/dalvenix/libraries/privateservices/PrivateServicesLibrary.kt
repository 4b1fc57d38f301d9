/*
 * Declares the Koin bindings for private services, mapping the repository and each use case
 * interface to its implementation. Factories build a fresh instance on every lookup, while the API
 * service is a single built once.
 */
package com.dalvenix.libraries.privateservices

import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.privateservices.usecases.GetFavoredServiceDetailsUseCase
import com.dalvenix.libraries.privateservices.usecases.GetPrivateServiceDetailsUseCase
import com.dalvenix.libraries.privateservices.usecases.IsScreenAvailableUseCase
import com.dalvenix.libraries.privateservices.usecases.IsServiceFavoredUseCase
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import com.dalvenix.libraries.privateservices.usecases.UpdateFavoriteStatusUseCase
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object PrivateServicesLibrary {
    val module = module {
        factory<PartnerRepository> {
            // Each get() resolves one constructor argument by type from the loaded modules, and
            // resolution fails at lookup if a type has no binding.
            PartnerRepositoryImpl(get(), get(), get())
        }

        single<PartnerApiService> {
            // The Retrofit comes from NetworkLibrary's own container under this qualifier, and a
            // missing binding fails on first resolution.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(PartnerApiService::class.java)
        }

        factory<PartnerUseCases.IsServiceFavored> {
            IsServiceFavoredUseCase(get())
        }

        factory<PartnerUseCases.GetPrivateServiceDetails> {
            GetPrivateServiceDetailsUseCase(
                get(),
                get(),
                get()
            )
        }

        factory<PartnerUseCases.IsScreenAvailable> {
            IsScreenAvailableUseCase(get())
        }
        factory<PartnerUseCases.UpdateFavoriteStatus> {
            UpdateFavoriteStatusUseCase(get())
        }
        factory<PartnerUseCases.GetFavoredServiceDetails> {
            GetFavoredServiceDetailsUseCase((get()))
        }


    }
}
