/*
 * Supplies PartnersApiService by taking the named Retrofit instance from the networking library's
 * scope, or from the root scope if none is found, and asking Retrofit to implement the interface.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.shared.data.PartnersApiService
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The opt-in covers the read of scopeRegistry.rootScope in the fallback branch.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal object PartnersApiServiceFactory : (Scope, ParametersHolder) -> PartnersApiService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PartnersApiService {
        // Widening to Any keeps the type test below as a runtime check whose smart cast gives
        // access to scope.
        val networkLibrary: Any = NetworkLibrary
        // Resolution fails unless a Retrofit definition carries exactly this qualifier.
        val qualifier: StringQualifier = named("retrofitInstanceM3")
        // Resolve the Retrofit instance from the networking library's own scope, or the root scope
        val koinScope: Scope = if (networkLibrary is KoinScopeComponent) networkLibrary.scope else NetworkLibrary.getKoin().scopeRegistry.rootScope
        val retrofit: Retrofit = koinScope.get(qualifier)
        // PartnersRepositoryModule registers this factory as single, so the proxy is created once
        // and reused.
        return retrofit.create(PartnersApiService::class.java)
    }
}
