/*
 * Wraps the scope-resolved PartnersApiService in a PartnersRepository, and passes no injection
 * parameters through.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.shared.data.PartnersApiService
import com.dalvenix.features.services.shared.data.PartnersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnersRepositoryFactory : (Scope, ParametersHolder) -> PartnersRepository {
    /**
     * Registered as a single in PartnersRepositoryModule, so this builds one repository bound to
     * the single API service.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PartnersRepository = PartnersRepository(apiService = scope.get())
}
