/*
 * Registers the locations Koin bindings: a new UsersLocationRepository for each injection, one
 * shared AddressMapper built on a default-locale Geocoder, and LocationViewModel with its use case
 * taken from the container.
 */
package com.dalvenix.libraries.locations

import android.content.Context
import android.location.Geocoder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.util.Locale

object LocationsLibrary {
    val module = module {
        factory {
            UsersLocationRepository(
                context = get<Context>()
            )
        }
        single { AddressMapper(Geocoder(androidContext(), Locale.getDefault())) }

        viewModel {
            LocationViewModel(get())
        }
    }
}
