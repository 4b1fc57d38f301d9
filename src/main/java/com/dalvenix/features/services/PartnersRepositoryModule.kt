/*
 * Registers the partners repository and its API service as singles in the given module.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.shared.data.PartnersApiService
import com.dalvenix.features.services.shared.data.PartnersRepository
import org.koin.core.module.Module

internal object PartnersRepositoryModule : (Module) -> Unit {
    /**
     * Singles are built lazily on first request, so the repository can be listed before its API
     * service.
     */
    override fun invoke(module: Module) {
        module.single(definition = PartnersRepositoryFactory)
        module.single(definition = PartnersApiServiceFactory)
    }
}
