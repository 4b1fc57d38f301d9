/*
 * Declares the Koin module that wires up the map locations feature: a Room-backed DAO, a Retrofit
 * API service built from a named instance in the networking library, a helper, the repository, two
 * use cases and the view model. Single definitions are built once per Koin container, while the
 * mapper and use cases are created again on every injection. Each bare get() is resolved by its
 * type, so it needs exactly one matching definition.
 */
package com.dalvenix.features.map

import androidx.room.Room
import com.dalvenix.features.map.data.LocationsApiService
import com.dalvenix.features.map.data.PersistentDatabase
import com.dalvenix.features.map.domain.GetIsClosestLocationsShownUseCase
import com.dalvenix.features.map.domain.GetLocationDetailsUseCase
import com.dalvenix.features.map.domain.LocationsHelper
import com.dalvenix.features.map.domain.LocationsMapper
import com.dalvenix.features.map.domain.LocationsRepository
import com.dalvenix.features.map.domain.MapLocationsUseCases
import com.dalvenix.features.map.ui.MapLocationsViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object MapLocationsFeature {
    val mapLocationsModule = module {
        factory { LocationsMapper }
        single {
            // Arguments are resolved by type in constructor order. The fifth uses the versionCode
            // qualifier, whose definition is not declared in this module.
            LocationsRepository(
                get(),
                get(),
                get(),
                get(),
                get(named("versionCode")),
                get()
            )
        }
        single {
            // fallbackToDestructiveMigration drops and recreates the tables when the schema
            // version changes with no migration, so stored location data is lost.
            Room.databaseBuilder(
                androidApplication(),
                PersistentDatabase::class.java,
                "dalvenix_database"
            )
                .fallbackToDestructiveMigration()
                .build()
                .locationsDao()
        }
        single {
            // The Retrofit instance is looked up through NetworkLibrary by its qualifier rather
            // than from this module's own definitions.
            NetworkLibrary.get<Retrofit>(named("retrofitInstancePublicM3"))
                .create(LocationsApiService::class.java)
        }
        single {
            LocationsHelper(
                androidContext(),
                get(),
                get(named("telephone_default_country_iso_code"))
            )
        }
        factory<MapLocationsUseCases.GetIsClosestLocationsShown> { GetIsClosestLocationsShownUseCase(get()) }
        factory<MapLocationsUseCases.GetLocationDetails> { GetLocationDetailsUseCase(get()) }
        viewModel {
            MapLocationsViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
