package com.dalvenix.libraries.json

import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object JsonLibrary {
    /**
     * Registers the Converter.Factory that every Retrofit instance of NetworkLibrary requests, so
     * JSON bodies go through the app's json configuration.
     */
    fun init() {
        loadKoinModules(module {
            single<Converter.Factory> { json.asConverterFactory("application/json".toMediaType()) }
        })
    }
}
