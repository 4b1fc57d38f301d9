/*
 * Declares a Koin module that wires the settings feature: one shared SettingsRepository built from
 * user data, preferences, the app version, the settings API and territory lookup; Retrofit service
 * interfaces created from named Retrofit instances held by NetworkLibrary; and use cases handed
 * out behind SettingsUseCases interfaces. Singles are built once and reused, while factories build
 * a new object on every resolution. Resolving the use_identity_server Boolean loads the settings
 * synchronously.
 */
package com.dalvenix.libraries.settings

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.settings.data.SettingsApiService
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.localization.LocalizationApiService
import com.dalvenix.libraries.settings.localization.LocalizationRepository
import com.dalvenix.libraries.settings.usecase.GetSettingsUseCase
import com.dalvenix.libraries.settings.usecase.SetTerritoryAndRefreshSettingsUseCase
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.territory.TerritoryApiService
import com.dalvenix.libraries.territory.TerritoryRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object SettingsLibrary {
    val settingsModule = module {
        // One shared instance, so every use case resolved below works against the same repository.
        single {
            SettingsRepository(
                preferencesRepository = get<PreferencesRepository>(),
                userDataRepository = get<UserDataRepository>(),
                appVersion = get<String>(named("versionName")),
                settingsApiService = get<SettingsApiService>(),
                getTerritoryUseCase = get<GetTerritoryUseCase>(),
            )
        }

        factory {
            LocalizationRepository(get<LocalizationApiService>())
        }

        // Localization and territory services are created from the retrofitInstanceM3 client,
        // while the settings service uses retrofitInstancePublicM3.
        single {
            NetworkLibrary
                .get<Retrofit>(named("retrofitInstanceM3"))
                .create(LocalizationApiService::class.java)
        }

        // Bound to the interface type, so consumers depend on
        // SettingsUseCases.SetTerritoryAndRefreshSettings rather than on the implementation;
        // GetSettings below is bound the same way.
        factory<SettingsUseCases.SetTerritoryAndRefreshSettings> {
            SetTerritoryAndRefreshSettingsUseCase(
                settingsRepository = get<SettingsRepository>(),
                territoryRepository = get<TerritoryRepository>(),
            )
        }

        single {
            NetworkLibrary
                .get<Retrofit>(named("retrofitInstancePublicM3"))
                .create(SettingsApiService::class.java)
        }

        single {
            NetworkLibrary
                .get<Retrofit>(named("retrofitInstanceM3"))
                .create(TerritoryApiService::class.java)
        }

        // Falls back to false when the settings cannot be loaded.
        factory (named("use_identity_server")) {
            // runBlocking holds the resolving thread until getSettings returns, and because this
            // is a factory, the call repeats on every injection of the flag.
            runBlocking {
                val settingsRepo = get<SettingsRepository>()
                when (val result = settingsRepo.getSettings(false)) {
                    is Either.Left -> false
                    is Either.Right -> result.value.useIdentityServer
                }
            }
        }

        factory<SettingsUseCases.GetSettings> {
            GetSettingsUseCase(settingsRepository = get<SettingsRepository>())
        }
    }
}
