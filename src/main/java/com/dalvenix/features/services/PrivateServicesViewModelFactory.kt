/*
 * Builds PrivateServicesViewModel by resolving all twelve constructor dependencies from the
 * requesting scope: repositories, territory and location helpers, coroutine dispatchers, the
 * service use cases and the private service dispatcher. Injection parameters are not forwarded, so
 * the view model gets no per-call arguments from Koin.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.list.privateservices.PrivateServicesViewModel
import com.dalvenix.features.services.payment.ServicesPaymentUseCases
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.locations.AddressMapper
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.territory.TerritoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrivateServicesViewModelFactory : (Scope, ParametersHolder) -> PrivateServicesViewModel {
    /**
     * Each scope.get() resolves by the matching parameter's type, in the order written. The first
     * dependency without a reachable definition throws, and the view model is never created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PrivateServicesViewModel = PrivateServicesViewModel(
        partnerRepository = scope.get(),
        territoryRepository = scope.get(),
        getTerritoryUseCase = scope.get(),
        addressMapper = scope.get(),
        coroutineDispatchers = scope.get(),
        preferencesRepository = scope.get(),
        usersLocationRepository = scope.get(),
        getPrivateServiceDetails = scope.get(),
        getServiceFromUriUseCase = scope.get(),
        getServiceFromTemplateIdUseCase = scope.get(),
        privateServiceDispatcher = scope.get(),
        getFavoredServiceDetailsUseCase = scope.get()
    )
}
