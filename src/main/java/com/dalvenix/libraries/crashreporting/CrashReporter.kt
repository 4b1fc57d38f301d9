/*
 * Contract for sending messages and exceptions to a crash backend and switching collection on or
 * off.
 */
package com.dalvenix.libraries.crashreporting

interface CrashReporter {
    fun log(message: String)
    fun logException(throwable: Throwable)
    fun setCollectionEnabled(enabled: Boolean)
}
