/*
 * Builds the Koin module for the profile feature. It holds one shared ProfileApiService, a new
 * ProfileRepository on each request, and three use cases bound to their ProfileUseCases
 * interfaces.
 */
package com.dalvenix.libraries.profile

import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.profile.usecases.GetBlockedCardInfoUseCase
import com.dalvenix.libraries.profile.usecases.IsUserBlockedUseCase
import com.dalvenix.libraries.profile.usecases.ProfileUseCases
import com.dalvenix.libraries.profile.usecases.UpdateBlockedCardInfoUseCase
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object ProfileLibrary {

    val profileModule = module {
        // Request signer, API service, user data and preferences repositories
        factory {
            ProfileRepository(
                get(),
                get(),
                get(),
                get()
            )
        }

        // single keeps one service instance, so the Retrofit proxy is created once and reused.
        single<ProfileApiService> {
            // Resolved through NetworkLibrary by qualifier; if retrofitInstanceM3 is not defined
            // there, resolution fails when the service is first requested.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(ProfileApiService::class.java)
        }

        // factory makes a new use case on each injection, and each one gets its own repository.
        factory<ProfileUseCases.UpdateBlockedCardInfo> {
            UpdateBlockedCardInfoUseCase(repository = get())
        }

        factory<ProfileUseCases.GetBlockedCardInfo> {
            GetBlockedCardInfoUseCase(repository = get())
        }

        factory<ProfileUseCases.IsUserBlocked> {
            IsUserBlockedUseCase(repository = get())
        }
    }
}
