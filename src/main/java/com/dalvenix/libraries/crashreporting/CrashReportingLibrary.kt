package com.dalvenix.libraries.crashreporting

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import timber.log.Timber

/**
 * Configures crash reporting.
 */
object CrashReportingLibrary : KoinComponent {

    /**
     * @param enabled if set to true, logs and crashes are reported to Firebase Crashlytics;
     * if set to false, collection is disabled and logging goes through a debug tree
     */
    fun init(enabled: Boolean) {
        // loadKoinModules needs Koin to be started before init is called.
        loadKoinModules(
            module {
                // The reporter is registered even when disabled, so the call below can always
                // resolve it.
                single<CrashReporter> { FirebaseCrashReporter() }
                single<Timber.Tree> {
                    if (enabled) {
                        CrashReportingTree(get())
                    } else {
                        Timber.DebugTree()
                    }
                }
            }
        )

        // Must follow loadKoinModules, since get resolves from the modules loaded above.
        get<CrashReporter>().setCollectionEnabled(enabled)
    }
}
