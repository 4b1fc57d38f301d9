/*
 * Builds an EncAccountSettingsViewModel on each Koin request, filling its three constructor
 * arguments with scope.get(), each looked up by parameter type.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.enc.settings.EncAccountSettingsViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EncAccountSettingsViewModelFactory(arity: Int) : Lambda<EncAccountSettingsViewModel>(arity),
    Function2<Scope, ParametersHolder, EncAccountSettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EncAccountSettingsViewModel =
        EncAccountSettingsViewModel(scope.get(), scope.get(), scope.get())

    companion object {
        // Shared instance, registered as a factory definition by EncPartnerModuleDefinition.
        val instance = EncAccountSettingsViewModelFactory(2)
    }
}
