/*
 * Supplies EncApiService to Koin by having Retrofit generate an implementation of the interface
 * from the shared Retrofit instance.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.enc.EncApiService
import com.dalvenix.libraries.networking.NetworkLibrary
import kotlin.jvm.internal.Lambda
import org.koin.core.component.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class EncApiServiceProvider(arity: Int) : Lambda<EncApiService>(arity),
    Function2<Scope, ParametersHolder, EncApiService> {
    // The Retrofit instance is resolved through the networking library's Koin context.
    override fun invoke(scope: Scope, parameters: ParametersHolder): EncApiService =
        with(NetworkLibrary) {
            // The qualifier must match the name under which the networking library binds its
            // Retrofit, otherwise Koin fails to resolve it.
            get<Retrofit>(named("retrofitInstanceM3")).create(
                EncApiService::class.java
            )
        }

    companion object {
        val instance = EncApiServiceProvider(2)
    }
}
