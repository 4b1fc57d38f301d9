/*
 * Registers the Koin bindings for two Nikulipe-backed payment methods. They share one repository
 * and one API service, and their view models differ only in the method name they receive.
 */
package com.dalvenix.features.topup

import com.dalvenix.features.topup.nikulipe.BanklinqViewModel
import com.dalvenix.features.topup.nikulipe.GiropayViewModel
import com.dalvenix.features.topup.nikulipe.NikulipeApiService
import com.dalvenix.features.topup.nikulipe.NikulipeRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val nikulipeModule = module {

    // Repository
    single<NikulipeRepository> {
        NikulipeRepository(
            signer = get(),
            apiService = get()
        )
    }

    // API Service (Retrofit instance is resolved through the networking library's Koin component)
    single<NikulipeApiService> {
        // The service comes from NetworkLibrary's Retrofit named retrofitInstanceM3, as in the
        // other top-up modules.
        val retrofit = NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
        retrofit.create(NikulipeApiService::class.java)
    }

    // ViewModels
    viewModel {
        // methodName is a plain string passed through to the view model, and Koin does not check
        // its value.
        GiropayViewModel(
            repository = get(),
            methodName = "giropay"
        )
    }

    viewModel {
        BanklinqViewModel(
            repository = get(),
            methodName = "banklinq"
        )
    }
}
