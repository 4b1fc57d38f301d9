/*
 * Registers the virtual IBAN top-up dependencies into whatever Koin module it is invoked with. It
 * is exposed as a function of Module through the shared instance.
 */
package com.dalvenix.features.topup

import com.dalvenix.features.topup.iban.VirtualIbanViewModel
import com.dalvenix.libraries.iban.BankTransactionApiService
import com.dalvenix.libraries.iban.BankTransactionRepository
import com.dalvenix.libraries.iban.usecases.GetVirtualIbanAccountDataUseCase
import com.dalvenix.libraries.iban.usecases.IbanUseCases
import com.dalvenix.libraries.profile.usecases.GetUserPersonalInfoStatusUseCase
import com.dalvenix.libraries.profile.usecases.ProfileUseCases
import org.koin.core.module.Module
import retrofit2.Retrofit

internal class VirtualIbanModule : (Module) -> Unit {
    companion object {
        val instance = VirtualIbanModule()
    }

    override fun invoke(module: Module) {
        // factory builds a new view model each time one is requested, with both arguments resolved
        // from the graph.
        module.factory { VirtualIbanViewModel(get(), get()) }
        // single creates the API service once, which requires a Retrofit instance to be
        // resolvable.
        module.single { get<Retrofit>().create(BankTransactionApiService::class.java) }
        module.factory<ProfileUseCases.GetUserPersonalInfoStatus> { GetUserPersonalInfoStatusUseCase(get()) }
        module.factory<IbanUseCases.GetVirtualIbanAccountData> {
            // Creating this use case fails unless the graph can provide a
            // BankTransactionRepository.
            GetVirtualIbanAccountDataUseCase(get<BankTransactionRepository>())
        }
    }
}
