/*
 * Builds a new GamingPartnerRepository per Koin request, taking its one constructor argument from
 * scope.get() by parameter type; GamingPartnerModuleDefinition registers the shared instance as a
 * factory.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.gamingpartner.GamingPartnerRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GamingPartnerRepositoryFactory(arity: Int) : Lambda<GamingPartnerRepository>(arity),
    Function2<Scope, ParametersHolder, GamingPartnerRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GamingPartnerRepository =
        GamingPartnerRepository(scope.get())

    companion object {
        val instance = GamingPartnerRepositoryFactory(2)
    }
}
