/*
 * A Koin module that wires together the transaction repository, the API service and the use case.
 */
package com.dalvenix.libraries.nikulipe

import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.nikulipe.usecases.GetNikulipeTransactionUseCase
import com.dalvenix.libraries.nikulipe.usecases.NikulipeUseCases
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object TopUpLibrary {
    val module = module {
        // One shared repository, built with the API service declared below.
        single { NikulipeTransactionRepository(get()) }

        single<NikulipeTransactionApiService> {
            // The service is resolved through NetworkLibrary, from the Retrofit registered under
            // the retrofitInstanceM3 qualifier.
            NetworkLibrary.get<Retrofit>(
                named("retrofitInstanceM3"),
            ).create(NikulipeTransactionApiService::class.java)
        }

        factory<NikulipeUseCases.GetNikulipeTransaction> { GetNikulipeTransactionUseCase(get()) }
    }
}
