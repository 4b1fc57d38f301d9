/*
 * Registers the in-app pay feature in a Koin module: view model and repository as factories,
 * rebuilt per request, and the API service as one shared single.
 */
package com.dalvenix.features.services

import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

internal class InAppPayPartnerModuleDefinition(arity: Int) : Lambda<Unit>(arity),
    Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory(definition = InAppPayPartnerViewModelFactory.instance)
        module.factory(definition = InAppPayRepositoryFactory.instance)
        module.single(definition = InAppPayApiServiceProvider.instance)
    }

    companion object {
        val instance = InAppPayPartnerModuleDefinition(1)
    }
}
