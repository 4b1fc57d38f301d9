/*
 * Registers the Koin bindings for this package: one shared API service is built from the Retrofit
 * instance that NetworkLibrary holds under the name retrofitInstanceM3, and each request for the
 * repository gets a new PaymentCodesRepository.
 */
package com.dalvenix.libraries.paymentcodes

import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object PaymentCodesLibrary {

    val module: Module = module {
        single<PaymentCodesApiService> {
            val retrofit = NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
            retrofit.create(PaymentCodesApiService::class.java)
        }

        factory { PaymentCodesRepository(get(), get()) }
    }

}
