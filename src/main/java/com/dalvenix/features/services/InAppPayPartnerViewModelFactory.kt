/*
 * Builds a new InAppPayPartnerViewModel per Koin request, taking its one constructor argument from
 * scope.get() by parameter type; InAppPayPartnerModuleDefinition registers the shared instance
 * below as a factory.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.inapppay.InAppPayPartnerViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InAppPayPartnerViewModelFactory(arity: Int) : Lambda<InAppPayPartnerViewModel>(arity),
    Function2<Scope, ParametersHolder, InAppPayPartnerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InAppPayPartnerViewModel =
        InAppPayPartnerViewModel(scope.get())

    companion object {
        val instance = InAppPayPartnerViewModelFactory(2)
    }
}
