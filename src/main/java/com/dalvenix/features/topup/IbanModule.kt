/*
 * Registers the Koin bindings for the IBAN top-up screen, whose view model reads a shared
 * bank-transaction repository that wraps a Retrofit API service. It also adds a factory for the
 * profile personal-info status use case. Declaration order does not matter, since Koin resolves
 * get() lazily by type.
 */
package com.dalvenix.features.topup

import com.dalvenix.features.topup.iban.IbanViewModel
import com.dalvenix.libraries.iban.BankTransactionApiService
import com.dalvenix.libraries.iban.BankTransactionRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.profile.usecases.GetUserPersonalInfoStatusUseCase
import com.dalvenix.libraries.profile.usecases.ProfileUseCases
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val ibanModule = module {

    // ViewModels
    viewModel {
        IbanViewModel(
            repository = get()
        )
    }

    // Repositories
    single<BankTransactionRepository> {
        BankTransactionRepository(
            apiService = get(),
            context = get()
        )
    }

    // API Services (Retrofit instance is resolved through the networking library's Koin component)
    single<BankTransactionApiService> {
        // This is the same named Retrofit lookup as in the other top-up modules, so all their
        // services share one instance.
        val retrofit = NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
        retrofit.create(BankTransactionApiService::class.java)
    }

    // Use Cases
    factory<ProfileUseCases.GetUserPersonalInfoStatus> {
        GetUserPersonalInfoStatusUseCase(
            userDataRepository = get()
        )
    }
}
