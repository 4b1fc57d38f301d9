/*
 * Defines the events the splash feature emits, each a data class tagged with an integer session id
 * that defaults to 0. The id is a private constructor property, so callers read it only through
 * getSessionId. withSessionId retags an existing event by building a new instance of the same
 * subtype, carrying over its payload such as days, externalAppIntent or status. Because every
 * subtype is a data class, the session id takes part in equals and hashCode.
 */
package com.dalvenix.features.splash

import com.dalvenix.libraries.actions.ExternalAppIntent

sealed interface SplashEvent {

    // Returns an event of the same kind and data, carrying the given session id.
    fun withSessionId(sessionId: Int) : SplashEvent {
        // The when is an expression over a sealed type, so it must cover every subtype; adding a
        // new event without a branch here stops compilation.
        return when (this) {

            is ShowAppUpdateMandatory -> ShowAppUpdateMandatory(sessionId)

            is ShowAppUpdateAvailable -> ShowAppUpdateAvailable(days, sessionId)

            is FetchDynamicLinkData -> FetchDynamicLinkData(sessionId)

            is UpdateLocalizationStrings -> UpdateLocalizationStrings(sessionId)

            is UpdateLocations -> UpdateLocations(sessionId)

            is OpenIntroScreen -> OpenIntroScreen(
                externalAppIntent,
                sessionId
            )

            is OpenHomeScreen -> OpenHomeScreen(
                externalAppIntent,
                sessionId
            )

            is OpenLoginScreen -> OpenLoginScreen(
                externalAppIntent,
                sessionId
            )

            is OpenLoginVideoVerificationScreen -> OpenLoginVideoVerificationScreen(
                status,
                sessionId
            )

            is OpenLoginPinScreen -> OpenLoginPinScreen(
                sessionId
            )
        }
    }

    /**
     * Each subtype implements this by returning its private sessionId field, so an event built
     * without an id reports 0.
     */
    fun getSessionId(): Int

    data class ShowAppUpdateMandatory(
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    /**
     * For example ShowAppUpdateAvailable(3) and ShowAppUpdateAvailable(3, 7) are unequal, since
     * the first takes the default id 0; calling withSessionId(7) on the first yields one equal to
     * the second.
     */
    data class ShowAppUpdateAvailable(
        val days: Int,
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    data class FetchDynamicLinkData(
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    data class UpdateLocalizationStrings(
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    data class UpdateLocations(
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    /**
     * The intent may be null and withSessionId passes it through as is; the same holds for
     * OpenHomeScreen and OpenLoginScreen.
     */
    data class OpenIntroScreen(
        val externalAppIntent: ExternalAppIntent?,
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    data class OpenHomeScreen(
        val externalAppIntent: ExternalAppIntent?,
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    data class OpenLoginScreen(
        val externalAppIntent: ExternalAppIntent?,
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    data class OpenLoginVideoVerificationScreen(
        val status: Int,
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }

    data class OpenLoginPinScreen(
        private val sessionId: Int = 0
    ) : SplashEvent {
        override fun getSessionId(): Int {
            return sessionId
        }
    }
}
