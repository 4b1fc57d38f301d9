/*
 * Creates a PrivateServiceDispatcher whose only dependency, updateFavoriteStatus, is resolved from
 * the requesting scope.
 */
package com.dalvenix.features.services

import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrivateServiceDispatcherFactory : (Scope, ParametersHolder) -> PrivateServiceDispatcher {
    /**
     * The type of the resolved value comes from the dispatcher's constructor parameter, so a
     * missing definition throws here.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PrivateServiceDispatcher = PrivateServiceDispatcher(updateFavoriteStatus = scope.get())
}
