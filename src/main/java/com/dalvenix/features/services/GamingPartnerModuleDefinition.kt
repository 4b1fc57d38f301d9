/*
 * Registers the gaming partner view model and repository as Koin factories, so each injection gets
 * a fresh object from the matching factory class.
 */
package com.dalvenix.features.services

import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

internal class GamingPartnerModuleDefinition(arity: Int) : Lambda<Unit>(arity),
    Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory(definition = GamingPartnerViewModelFactory.instance)
        module.factory(definition = GamingPartnerRepositoryFactory.instance)
    }

    companion object {
        val instance = GamingPartnerModuleDefinition(1)
    }
}
