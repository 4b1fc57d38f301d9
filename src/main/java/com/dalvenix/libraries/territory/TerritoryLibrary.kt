/*
 * Builds a Koin module that supplies one shared instance each of the territory use case and
 * repository, and resolves the repository's default country code by a named qualifier.
 */
package com.dalvenix.libraries.territory

import org.koin.core.qualifier.named
import org.koin.dsl.module

object TerritoryLibrary {
    val territoryModule =
        module {
            single { GetTerritoryUseCase(preferencesRepository = get()) }

            single {
                TerritoryRepository(
                    apiService = get(),
                    preferences = get(),
                    defaultCountryCode = get(named("telephone_default_country_iso_code")),
                )
            }
        }
}
