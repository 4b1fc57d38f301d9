/*
 * Registers the push-notification dependencies with Koin. NotificationDispatcher and
 * UpdateIdApiService are singletons. NotificationUtils, InstanceIdRepository and
 * UpdateIdRepository are built fresh on each request.
 */
package com.dalvenix.libraries.pushnotifications

import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

object PushNotificationsLibrary {

    val pushNotificationsModule = module {
        single { NotificationDispatcher() }
        factory { NotificationUtils(androidContext(), get()) }
        factory {
            // Requires an Android context to be registered with Koin
            androidContext()
            InstanceIdRepository()
        }
        factory { UpdateIdRepository(get(), get(), get()) }
        // The Retrofit instance is fetched through NetworkLibrary under this named qualifier, so
        // it must be registered there before the first lookup.
        single<UpdateIdApiService> { NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create() }
    }
}
