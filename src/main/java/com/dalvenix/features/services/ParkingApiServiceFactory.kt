/*
 * Supplies ParkingApiService to Koin. It looks up a Retrofit instance registered under a name in
 * the networking library's scope, then lets Retrofit generate the interface implementation.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.parking.pay.ParkingApiService
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The opt-in is needed because the fallback reads scopeRegistry.rootScope, which is Koin internal
 * API.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal object ParkingApiServiceFactory : (Scope, ParametersHolder) -> ParkingApiService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ParkingApiService {
        // Typing it as Any makes the KoinScopeComponent test below a real runtime check, and the
        // smart cast then exposes scope.
        val networkLibrary: Any = NetworkLibrary
        // This name must match the one the Retrofit definition was registered under, or
        // koinScope.get throws.
        val qualifier: StringQualifier = named("retrofitInstanceM3")
        // Resolve the Retrofit instance from the networking library's own scope, or the root scope
        val koinScope: Scope = if (networkLibrary is KoinScopeComponent) networkLibrary.scope else NetworkLibrary.getKoin().scopeRegistry.rootScope
        val retrofit: Retrofit = koinScope.get(qualifier)
        // Each call builds a new proxy, but ParkingPartnerModule registers this factory as single,
        // so it builds one.
        return retrofit.create(ParkingApiService::class.java)
    }
}
