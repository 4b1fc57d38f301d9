package com.dalvenix.features.profileverification.login.pending

/**
 * One-shot events emitted by [LoginVerificationPendingViewModel].
 *
 * Navigation events carry enough about the outcome for the View to start the correct screen.
 */
sealed interface LoginVerificationPendingEvent {

    /** Verification succeeded — navigate to the PIN screen. */
    object OpenPinScreen : LoginVerificationPendingEvent

    /**
     * Verification failed with a specific action code — open the error screen.
     *
     * @param actionCode The action code passed on to the error screen.
     */
    data class OpenLoginVerificationErrorScreen(val actionCode: Int) : LoginVerificationPendingEvent
}
