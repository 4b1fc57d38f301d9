/*
 * Koin module for fees: FeeApiService is built once from the Retrofit instance qualified
 * retrofitInstanceM3, and each FeesRepository request gets a new instance.
 */
package com.dalvenix.libraries.fee

import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.get
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit

object FeeLibrary {
    val feeModule = module {
        factory { FeesRepository(get()) }
        single<FeeApiService> { NetworkLibrary.get<Retrofit>(qualifier("retrofitInstanceM3")).create(FeeApiService::class.java) }
    }
}
