/*
 * Lists the states of the email-code screen, from loading toggles to the outcomes of verifying or
 * requesting a code, each a singleton object.
 */
package com.dalvenix.features.recoveraccount.emailcode

internal sealed interface VerifyEmailUiState {
    object InitState : VerifyEmailUiState
    object ShowLoading : VerifyEmailUiState
    object HideLoading : VerifyEmailUiState
    object EmailAlreadyVerified : VerifyEmailUiState
    object InvalidCode : VerifyEmailUiState
    object EntryCountReached : VerifyEmailUiState
    object OnCodeRequested : VerifyEmailUiState

}
