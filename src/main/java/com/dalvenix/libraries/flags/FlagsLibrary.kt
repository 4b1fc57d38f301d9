/*
 * Adds a Koin module whose factory builds a new flag lookup from the Android context on each
 * request.
 */
package com.dalvenix.libraries.flags

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

object FlagsLibrary {
    fun init() {
        loadKoinModules(module {
            factory { GetFlagResIdForCountryIsoCode(context = androidContext()) }
        })
    }
}
