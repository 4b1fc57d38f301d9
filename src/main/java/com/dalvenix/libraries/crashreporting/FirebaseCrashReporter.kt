/*
 * CrashReporter on Firebase Crashlytics: plain messages are recorded as DalvenixNonFatalException
 * non-fatals, not as breadcrumb logs, and collection is switched through the Crashlytics instance.
 */
package com.dalvenix.libraries.crashreporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashReporter : CrashReporter {
    /**
     * Holds the last value passed to Crashlytics; false until setCollectionEnabled runs.
     */
    private var collectionEnabled = false

    override fun log(message: String) {
        FirebaseCrashlytics.getInstance().recordException(DalvenixNonFatalException(message))
    }

    override fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    override fun setCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(collectionEnabled)
    }
}
