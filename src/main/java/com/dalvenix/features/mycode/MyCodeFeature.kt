/*
 * Registers this feature's Koin bindings: the view model receives the repository, and the
 * repository receives a context plus the API service built from a named Retrofit instance. init
 * must run before any of these are resolved.
 */
package com.dalvenix.features.mycode

import com.dalvenix.libraries.networking.NetworkLibrary

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

object MyCodeFeature {
    fun init() {
        loadKoinModules(
            module {

                // MyCodeViewModel
                viewModel {
                    // A new view model is scoped to each owner, and all of them share the single
                    // repository.
                    MyCodeViewModel(
                        repository = get(),
                    )
                }

                // MyCodeRepository
                single {
                    // The context comes from another module, which must already be loaded.
                    MyCodeRepository(
                        context = get(),
                        apiService = get()
                    )
                }

                // MyCodeApiService
                single {
                    // Uses the Retrofit registered as "retrofitInstanceM3", so its base URL
                    // resolves the relative endpoint paths.
                    NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                        .create(MyCodeApiService::class.java)
                }
            }
        )
    }
}
