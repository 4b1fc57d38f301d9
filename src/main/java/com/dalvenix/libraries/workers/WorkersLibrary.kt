/*
 * Koin module that wires the translation-update and location-update background workers with their
 * repository, mappers and network service.
 */
package com.dalvenix.libraries.workers

import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.workers.locations.UpdateLocationsWorker
import com.dalvenix.libraries.workers.translations.TranslationUpdateWorker
import com.dalvenix.libraries.workers.translations.data.TranslationUpdateApiService
import com.dalvenix.libraries.workers.translations.data.TranslationUpdateRepository
import com.dalvenix.libraries.workers.translations.mapper.JsonObjectToLanguageListMapper
import com.dalvenix.libraries.workers.translations.mapper.StringToPluralKeyWordMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object WorkersLibrary {
    val translationsModule = module {
        factory { TranslationUpdateRepository(get()) }
        // Keeps one API service instance, built from the Retrofit instance registered under the
        // "retrofitInstanceLocalize" qualifier, so its base URL and converters come from that
        // instance.
        single {
            NetworkLibrary.get<Retrofit>(qualifier = named(
                "retrofitInstanceLocalize"
            )).create(TranslationUpdateApiService::class.java)
        }
        // Registers the worker with Koin's WorkManager factory so WorkManager can build it with
        // the application context and an injected dependency; factory entries give a new instance
        // on each lookup.
        worker { TranslationUpdateWorker(androidContext(), get()) }
        factory { JsonObjectToLanguageListMapper(get()) }
        factory { StringToPluralKeyWordMapper() }
        worker { UpdateLocationsWorker(androidContext(), get()) }
    }
}
