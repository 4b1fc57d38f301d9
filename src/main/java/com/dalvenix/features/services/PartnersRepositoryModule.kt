package com.dalvenix.features.services

import androidx.datastore.preferences.protobuf.a_2
import com.dalvenix.features.services.shared.data.PartnersApiService
import com.dalvenix.features.services.shared.data.PartnersRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry

/**
 * Registers PartnersRepository and PartnersApiService as singletons, so the app shares one
 * repository and one API proxy.
 */
internal object PartnersRepositoryModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        val rootQualifier: StringQualifier = ScopeRegistry.e
        val singletonKind = Kind.Singleton
        val repositoryFactory: SingleInstanceFactory<*> = a_2.t(
            BeanDefinition(rootQualifier, PartnersRepository::class, null, PartnersRepositoryFactory, singletonKind),
            module
        )
        // Singletons are queued for eager creation when the module is created at start
        val createdAtStart = module.a
        if (createdAtStart) {
            module.c.add(repositoryFactory)
        }
        KoinDefinition(module, repositoryFactory)
        // This is defined after the repository that depends on it. Eager creation still works,
        // because the repository resolves the service only when it is built.
        val apiServiceFactory: SingleInstanceFactory<*> = a_2.t(
            BeanDefinition(rootQualifier, PartnersApiService::class, null, PartnersApiServiceFactory, singletonKind),
            module
        )
        // This reuses the flag read above, so either both definitions are eager or neither is.
        if (createdAtStart) {
            module.c.add(apiServiceFactory)
        }
        KoinDefinition(module, apiServiceFactory)
    }
}
