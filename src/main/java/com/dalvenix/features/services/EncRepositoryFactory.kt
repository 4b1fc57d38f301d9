/*
 * Builds a new EncRepository per Koin request, resolving its three constructor arguments by type
 * from the requesting scope; EncPartnerModuleDefinition registers the shared instance as a
 * factory.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.enc.EncRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EncRepositoryFactory(arity: Int) : Lambda<EncRepository>(arity),
    Function2<Scope, ParametersHolder, EncRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EncRepository =
        EncRepository(scope.get(), scope.get(), scope.get())

    companion object {
        val instance = EncRepositoryFactory(2)
    }
}
