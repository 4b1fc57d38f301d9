/*
 * Declares two Koin modules that bind app-wide values: build flags and version constants as named
 * factories, and shared singletons for preferences, the content resolver, language handling and
 * package info. Lookups must use the same qualifier names, and the storage URL resolves only if an
 * Endpoint is bound as "currentEndpoint".
 */
package com.dalvenix.dalvenix.di.koin

import android.content.Context
import com.dalvenix.dalvenix.R
import com.dalvenix.dalvenix.config.ApplicationConfig
import com.dalvenix.dalvenix.config.StrictModeConfig
import com.dalvenix.libraries.core.Endpoint
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PreferencesRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    factory(named("isDebugBuild")) {
        false
    }
    single {
        val context = androidApplication()
        // Preferences live in a private file named after the package, so one repository instance
        // serves the whole app.
        PreferencesRepository(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))
    }
    single { get<Context>().contentResolver }
    single { LanguageManager(androidContext(), get()) }
    factory(named("versionCode")) {
        5035002
    }
    factory(named("versionName")) {
        "5.35.2"
    }
    // Both operands are literals, so this evaluates to false.
    factory(named("isProductionBuild")) {
        "stockProduction".equals("production", ignoreCase = true)
    }
    factory<ApplicationConfig> {
        // The debug flag is resolved, but the strict mode config is used either way
        get<Boolean>(named("isDebugBuild"))
        StrictModeConfig()
    }
    // A lookup failure is logged, and the definition yields null rather than a PackageInfo.
    single {
        val context = androidContext()
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (ex: Exception) {
            Logger.logException(ex)
            null
        }
    }
}

val networkModule = module {
    factory(named("firebaseStorageUrl")) { get<Endpoint>(named("currentEndpoint")).url }
    // Read from string resources on each lookup, since this is a factory.
    factory(named("apiBaseUrl")) { androidContext().getString(R.string.base_url) }
}
