/*
 * Registers the Koin bindings for the EasyPay top-up flow, chaining the view model to a use case,
 * a repository and an API service. Koin resolves each get() by type on first request, so the chain
 * is built lazily from the view model downward.
 */
package com.dalvenix.features.topup

import com.dalvenix.features.topup.easypay.data.EasyPayApiService
import com.dalvenix.features.topup.easypay.domain.EasyPayRepository
import com.dalvenix.features.topup.easypay.domain.EasyPayUseCases
import com.dalvenix.features.topup.easypay.domain.GenerateTenDigitCodeUseCase
import com.dalvenix.features.topup.easypay.ui.EasyPayViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val easyPayModule = module {
    
    // API Service (Retrofit instance is resolved through the networking library's Koin component)
    single<EasyPayApiService> {
        // The Retrofit is fetched from NetworkLibrary by name rather than from this module, so
        // EasyPay calls share that instance.
        val retrofit = NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
        retrofit.create(EasyPayApiService::class.java)
    }
    
    // Repository
    single<EasyPayRepository> {
        EasyPayRepository(
            requestSigner = get(),
            apiService = get()
        )
    }
    
    // Use Cases
    factory<EasyPayUseCases.GenerateTenDigitCode> {
        // A factory yields a fresh use case for each injection; only the repository it wraps is
        // shared.
        GenerateTenDigitCodeUseCase(
            repository = get(),
            locationRepository = get()
        )
    }
    
    // ViewModels
    viewModel {
        EasyPayViewModel(
            generateCodeUseCase = get()
        )
    }
}
