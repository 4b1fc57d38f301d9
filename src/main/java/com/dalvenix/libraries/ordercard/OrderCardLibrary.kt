/*
 * Registers order-card dependencies in Koin: a fresh repository per injection and one shared API
 * service built from the networking library's Retrofit instance.
 */
package com.dalvenix.libraries.ordercard

import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object OrderCardLibrary {
    /**
     * Call once Koin is started and before any repository is injected.
     */
    fun init() {
        loadKoinModules(module {
            factory { OrderCardRepository(get(), get()) }
            single {
                // The Retrofit instance is provided by the networking library's Koin scope
                NetworkLibrary
                    .get<Retrofit>(named("retrofitInstanceM3"))
                    .create(OrderCardApiService::class.java)
            }
        })
    }
}
