/*
 * Koin wiring that builds a reCAPTCHA-backed UserDetectionRepository from the current endpoint's
 * key.
 */
package com.dalvenix.features.registration.userdetection

import com.dalvenix.libraries.core.Endpoint
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val userDetectionModule = module {
    // This is a factory, so the key is read from the current endpoint each time it is resolved.
    factory<String>(named("recaptchaApiKey")) { get<Endpoint>(named("currentEndpoint")).recaptcha }
    factory { RecaptchaUserDetectionClientConfig(
        application = androidApplication(),
        apiKey = get(named("recaptchaApiKey"))
    )
    }
    factory<UserDetectionRepository> {
        RecaptchaUserDetectionRepository(
            config = get()
        )
    }
}
