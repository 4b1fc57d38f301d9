/*
 * Supplies InAppPayApiService to Koin: invoke takes the Retrofit bound as retrofitInstanceM3 and
 * has Retrofit generate the interface's implementation. InAppPayPartnerModuleDefinition registers
 * the shared instance as single, so the generated service is created once and reused.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.inapppay.InAppPayApiService
import com.dalvenix.libraries.networking.NetworkLibrary
import kotlin.jvm.internal.Lambda
import org.koin.core.component.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class InAppPayApiServiceProvider(arity: Int) : Lambda<InAppPayApiService>(arity),
    Function2<Scope, ParametersHolder, InAppPayApiService> {
    // The Retrofit instance is resolved through the networking library's Koin context.
    override fun invoke(scope: Scope, parameters: ParametersHolder): InAppPayApiService =
        with(NetworkLibrary) {
            // An unmatched qualifier makes Koin's lookup throw.
            get<Retrofit>(named("retrofitInstanceM3")).create(
                InAppPayApiService::class.java
            )
        }

    companion object {
        val instance = InAppPayApiServiceProvider(2)
    }
}
