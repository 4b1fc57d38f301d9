/*
 * Builds the Koin module for marketing info: one API service created from a named Retrofit
 * instance, and repositories that combine it with push-token and device-info sources.
 */
package com.dalvenix.libraries.marketinginfo

import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.pushnotifications.InstanceIdRepository
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object MarketingInfoLibrary {
    val module = module {
        single<MarketingInfoApiService> {
            // The Retrofit instance is looked up through NetworkLibrary, so that library must
            // provide the named definition.
            NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
                .create(MarketingInfoApiService::class.java)
        }
        // A factory creates a new repository on each lookup, and every one shares the single
        // service.
        factory<MarketingInfoRepository> {
            MarketingInfoRepository(
                get<MarketingInfoApiService>(),
                get<InstanceIdRepository>(),
                get<DeviceInfoRepository>(),
            )
        }
    }
}
