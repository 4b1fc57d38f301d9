/*
 * Timber tree that forwards INFO, WARN and ERROR logs to a CrashReporter as tagged text, plus the
 * attached throwable for ERROR; other priorities are dropped.
 */
package com.dalvenix.libraries.crashreporting

import android.util.Log
import timber.log.Timber

class CrashReportingTree(
    private val reporter: CrashReporter
) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        when (priority) {
            Log.INFO, Log.WARN -> logMessage(priority, tag, message)
            Log.ERROR -> {
                logMessage(priority, tag, message)
                throwable?.let(reporter::logException)
            }
        }
    }

    private fun logMessage(priority: Int, tag: String?, message: String) {
        // An empty message sends nothing, but for ERROR log still reports the throwable.
        if (message.count() > 0) {
            val priorityString = when (priority) {
                Log.VERBOSE -> "[VERBOSE] "
                Log.DEBUG -> "[DEBUG] "
                Log.INFO -> "[INFO] "
                Log.WARN -> "[WARN] "
                Log.ERROR -> "[ERROR] "
                Log.ASSERT -> "[ASSERT] "
                else -> "[UNKNOWN($priority)] "
            }

            // Example: tag "Net", WARN, "timeout" gives "Net, [WARN] , timeout"; a null tag prints
            // as "null".
            reporter.log("$tag, $priorityString, $message")
        }
    }
}
