/*
 * Routes logging through Timber: each method forwards its message, format arguments or throwable
 * to the matching Timber call. What gets written depends on the trees that are planted.
 */
package com.dalvenix.libraries.core

import timber.log.Timber

object Logger {
    /**
     * JvmStatic lets Java call these as Logger.logDebug without INSTANCE. setTag lacks it.
     */
    @JvmStatic
    fun logDebug(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun logFormatted(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun logExceptionWithMessage(throwable: Throwable, message: String, vararg args: Any?) {
        Timber.e(throwable, message, *args)
    }

    @JvmStatic
    fun logInfo(message: String, vararg args: Any?) {
        Timber.i(message, *args)
    }

    // Sets the explicit tag on every planted tree
    fun setTag(tag: String?) {
        // A null tag is ignored.
        if (tag != null) Timber.tag(tag)
    }
}
