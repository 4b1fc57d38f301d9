/*
 * Supplies OrderDalvenixCardApiService to Koin by having Retrofit generate the interface's
 * implementation from the Retrofit bound as retrofitInstanceM3.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.data.OrderDalvenixCardApiService
import com.dalvenix.libraries.networking.NetworkLibrary
import kotlin.jvm.internal.Lambda
import org.koin.core.component.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class OrderDalvenixCardApiServiceProvider(arity: Int) : Lambda<OrderDalvenixCardApiService>(arity),
    Function2<Scope, ParametersHolder, OrderDalvenixCardApiService> {
    // The Retrofit instance is resolved through the networking library's Koin context.
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderDalvenixCardApiService =
        with(NetworkLibrary) {
            // Each invoke calls create again, so whether the service is shared depends on how this
            // provider is registered; a missing qualifier binding makes Koin's lookup throw.
            get<Retrofit>(named("retrofitInstanceM3")).create(OrderDalvenixCardApiService::class.java)
        }

    companion object {
        val instance = OrderDalvenixCardApiServiceProvider(2)
    }
}
