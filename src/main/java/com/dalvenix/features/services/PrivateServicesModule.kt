/*
 * Registers the Koin definitions for private services: a view model, a shared dispatcher, and a
 * payment chain where a Retrofit API service feeds a repository used by two use cases. Each get()
 * is resolved by type when a definition is requested.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.payment.GetServiceFromTemplateIdUseCase
import com.dalvenix.features.services.payment.GetServiceFromUriUseCase
import com.dalvenix.features.services.payment.ServicesPaymentApiService
import com.dalvenix.features.services.payment.ServicesPaymentRepository
import com.dalvenix.features.services.payment.ServicesPaymentUseCases
import com.dalvenix.features.services.shared.mapper.PartnerPaymentParameterMapper
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val privateServicesModule = module {
    viewModel(definition = PrivateServicesViewModelFactory)

    // Declared as single, so everything resolving the dispatcher shares one instance.
    single {
        PrivateServiceDispatcher(get())
    }

    factory {
        PartnerPaymentParameterMapper
    }

    // A factory, so each request builds a new repository around the one shared API service.
    factory {
        ServicesPaymentRepository(
            apiService = get()
        )
    }

    // Bound to the interface type, so consumers must ask for
    // ServicesPaymentUseCases.GetServiceFromUri, not the implementation.
    factory<ServicesPaymentUseCases.GetServiceFromUri> {
        GetServiceFromUriUseCase(
            isServiceFavored = get(),
            repository = get()
        )
    }

    factory<ServicesPaymentUseCases.GetServiceFromTemplateId> {
        // Arguments are positional, so their order must match the constructor.
        GetServiceFromTemplateIdUseCase(
            get<PartnerUseCases.IsServiceFavored>(),
            get<ServicesPaymentRepository>()
        )
    }

    // The Retrofit instance is resolved from the networking library's Koin context.
    single<ServicesPaymentApiService> {
        // The qualifier must name a Retrofit definition in that context, or resolution throws.
        NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
            .create(ServicesPaymentApiService::class.java)
    }
}
