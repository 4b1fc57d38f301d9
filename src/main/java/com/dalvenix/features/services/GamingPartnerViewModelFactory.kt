/*
 * Builds a new GamingPartnerViewModel per Koin request, resolving its five constructor arguments
 * by type with scope.get(); a type without a definition makes the lookup throw.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.gamingpartner.GamingPartnerViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GamingPartnerViewModelFactory(arity: Int) : Lambda<GamingPartnerViewModel>(arity),
    Function2<Scope, ParametersHolder, GamingPartnerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GamingPartnerViewModel =
        GamingPartnerViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())

    companion object {
        // Arity 2 matches invoke's two arguments.
        val instance = GamingPartnerViewModelFactory(2)
    }
}
