/*
 * One-time UI events from VerifySmsCodeViewModel; VerificationSuccessful carries the response
 * action, which may be null.
 */
package com.dalvenix.libraries.onboarding.code

sealed interface VerifySmsCodeEvent {
    object HideLoader : VerifySmsCodeEvent
    object ShowLoader : VerifySmsCodeEvent
    object RestartTimer : VerifySmsCodeEvent
    object ShowInvalidCodeError : VerifySmsCodeEvent
    object ShowEntryCountReachedError : VerifySmsCodeEvent
    class VerificationSuccessful(val status: Int?) : VerifySmsCodeEvent
}
