/*
 * Builds a new InAppPayRepository per Koin request, taking its one constructor argument from
 * scope.get() by parameter type; registered as a factory by InAppPayPartnerModuleDefinition.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.inapppay.InAppPayRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InAppPayRepositoryFactory(arity: Int) : Lambda<InAppPayRepository>(arity),
    Function2<Scope, ParametersHolder, InAppPayRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InAppPayRepository =
        InAppPayRepository(scope.get())

    companion object {
        val instance = InAppPayRepositoryFactory(2)
    }
}
