package com.dalvenix.libraries.core

import timber.log.Timber

object Logger {
    @JvmStatic
    fun logDebug(message: String) {
        Timber.a(message)
    }

    @JvmStatic
    fun logFormatted(message: String, vararg args: Any?) {
        Timber.b(message, *args)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Timber.c(throwable)
    }

    @JvmStatic
    fun logExceptionWithMessage(throwable: Throwable, message: String, vararg args: Any?) {
        Timber.d(throwable, message, *args)
    }

    @JvmStatic
    fun logInfo(message: String, vararg args: Any?) {
        Timber.i(message, *args)
    }

    // Sets the explicit tag on every planted tree
    fun setTag(tag: String?) {
        // Trees planted after this call are not updated.
        Timber.c.forEach { it.a.set(tag) }
    }
}
