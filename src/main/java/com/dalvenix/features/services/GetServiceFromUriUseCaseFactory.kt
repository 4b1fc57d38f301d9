/*
 * Builds a GetServiceFromUriUseCase for Koin by resolving both of its dependencies from the
 * requesting scope, and ignores any injection parameters.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.payment.GetServiceFromUriUseCase
import com.dalvenix.features.services.payment.ServicesPaymentRepository
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetServiceFromUriUseCaseFactory : (Scope, ParametersHolder) -> GetServiceFromUriUseCase {
    /**
     * Each scope.get() takes its type from the constructor parameter, so a dependency with no
     * definition throws as soon as this runs.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetServiceFromUriUseCase = GetServiceFromUriUseCase(
        isServiceFavored = scope.get(),
        repository = scope.get()
    )
}
