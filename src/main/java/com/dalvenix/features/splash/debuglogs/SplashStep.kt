/*
 * Defines one record type per logged step, each carrying a session id, a success flag and a
 * message, plus a shared logStep that logs any of them in one fixed format. logStep sets the
 * Logger tag from the session id, then logs the step's class name, the flag and the message, with
 * a fixed text in place of a blank message. Every step except InternetAvailable hard-codes
 * isSuccessful to true, and the steps that take no message fix it to "", so those always log
 * "There were no issues".
 */
package com.dalvenix.features.splash.debuglogs

import com.dalvenix.libraries.core.Logger

interface SplashStep {
    val sessionId: Int

    val isSuccessful: Boolean
    val logMessage: String

    fun logStep() {
        // The tag is set on every call, before the message, e.g. sessionId 7 gives the tag "Splash
        // session 7".
        Logger.setTag("Splash session %d".format(sessionId))
        // ifBlank turns an empty or whitespace-only message into null, so the elvis supplies
        // "There were no issues"; simpleName is nullable, so an anonymous implementation would
        // print "null" as its name.
        Logger.logFormatted(
            "${this::class.simpleName} step reached. Was successful: $isSuccessful. " +
                    "Log message: ${logMessage.ifBlank { null } ?: "There were no issues"}",
        )
    }

    class ViewModelStarted(override val sessionId: Int) : SplashStep {
        override val isSuccessful: Boolean = true
        override val logMessage: String = ""
    }

    /**
     * The only step whose success flag comes from the caller, so it is the only one that can log
     * "Was successful: false".
     */
    class InternetAvailable(
        override val sessionId: Int,
        override val logMessage: String,
        override val isSuccessful: Boolean,
    ) : SplashStep

    class LocalizationsUpdateStarted(override val sessionId: Int) : SplashStep {
        override val isSuccessful: Boolean = true
        override val logMessage: String = ""
    }

    class MigrationsCompleted(override val sessionId: Int) : SplashStep {
        override val isSuccessful: Boolean = true
        override val logMessage: String = ""
    }

    class MarketingInfoSent(
        override val logMessage: String,
        override val sessionId: Int,
    ) : SplashStep {
        override val isSuccessful: Boolean = true
    }

    class DynamicLinkReceived(
        override val logMessage: String,
        override val sessionId: Int,
    ) : SplashStep {
        override val isSuccessful: Boolean = true
    }

    /**
     * logMessage has a default but comes first, so a caller that omits it must pass sessionId by
     * name, e.g. SettingsFetched(sessionId = 3).
     */
    class SettingsFetched(
        override val logMessage: String = "",
        override val sessionId: Int,
    ) : SplashStep {
        override val isSuccessful: Boolean = true
    }

    class LanguageLoaded(override val sessionId: Int) : SplashStep {
        override val isSuccessful: Boolean = true
        override val logMessage: String = ""
    }

    class EventEmitted(
        override val logMessage: String,
        override val sessionId: Int,
    ) : SplashStep {
        override val isSuccessful: Boolean = true
    }

    class EventReceived(
        override val logMessage: String,
        override val sessionId: Int,
    ) : SplashStep {
        override val isSuccessful: Boolean = true
    }

    class StartAppCalled(
        override val logMessage: String,
        override val sessionId: Int,
    ) : SplashStep {
        override val isSuccessful: Boolean = true
    }
}
