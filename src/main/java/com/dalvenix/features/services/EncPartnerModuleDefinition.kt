/*
 * Fills a Koin module with the Enc feature's definitions: view models and repository as factories,
 * new per request, and the API service as one shared single.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.enc.details.EncAccountDetailsViewModel
import com.dalvenix.features.services.enc.list.EncPartnerViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

internal class EncPartnerModuleDefinition(arity: Int) : Lambda<Unit>(arity),
    Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Inline definition whose two arguments are resolved by type at request time.
        module.factory { EncPartnerViewModel(get(), get()) }
        module.factory(definition = encAccountDetailsViewModelFactory)
        module.factory(definition = EncAccountSettingsViewModelFactory.instance)
        module.factory(definition = EncRepositoryFactory.instance)
        module.single(definition = EncApiServiceProvider.instance)
    }

    companion object {
        val instance = EncPartnerModuleDefinition(1)
    }
}
