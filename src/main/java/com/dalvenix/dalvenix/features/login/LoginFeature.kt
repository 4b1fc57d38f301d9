/*
 * Groups the Koin wiring for the login screens into three modules: entering a PIN, changing a PIN
 * and enrolling biometrics. Each view model's constructor arguments are filled by type through
 * get(), so every needed type must be declared in some loaded module. For PIN changes, the view
 * model gets the repository, which gets the API service.
 */
package com.dalvenix.dalvenix.features.login

import com.dalvenix.dalvenix.features.login.biometricsenroll.BiometricsEnrollPinViewModel
import com.dalvenix.dalvenix.features.login.changepin.ChangePinApiService
import com.dalvenix.dalvenix.features.login.changepin.ChangePinRepository
import com.dalvenix.dalvenix.features.login.changepin.ChangePinViewModel
import com.dalvenix.dalvenix.features.login.enterpin.EnterPinViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object LoginFeature {

    val enterPinModule = module {
        viewModel {
            EnterPinViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    val changePinModule = module {
        viewModel {
            ChangePinViewModel(
                get(),
                get(),
                get()
            )
        }

        // factory makes a new repository on every lookup, while the single below creates the API
        // service once per Koin container.
        factory{
            ChangePinRepository(
                get()
            )
        }

        single {
            // The Retrofit instance comes from the networking library under the named qualifier,
            // not from this module's own definitions.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(
                    ChangePinApiService::class.java
                )
        }
    }

    val biometricsEnrollModule = module {
        viewModel {
            BiometricsEnrollPinViewModel(
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
