/*
 * Runs the email code step of account recovery. Progress is kept in the shared recoverAccountData,
 * screen states go out through uiState, and one-off navigation goes out through actions. start
 * should run first, so that an email that is already verified is reported rather than reset to in
 * progress. A correct code stores the returned phone number, marks the email VERIFIED, then lets
 * onContinueTapped pick the next screen.
 */
package com.dalvenix.features.recoveraccount.emailcode

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class VerifyEmailCodeViewModel(
    val dispatchers: CoroutineDispatchers,
    private val recoverAccountData: RecoverAccountData,
    private val repository: VerifyEmailRepository,
) : BaseViewModel() {
    val uiState = MutableStateFlow<VerifyEmailUiState>(VerifyEmailUiState.InitState)
    /**
     * With no replay or buffer, an action emitted while nothing is collecting is lost.
     */
    val actions = MutableSharedFlow<VerifyEmailActions>()

    fun start() = viewModelScope.launch {
        if (recoverAccountData.emailVerificationStatus == VerificationStatus.VERIFIED) {
            uiState.emit(VerifyEmailUiState.EmailAlreadyVerified)
        } else {
            recoverAccountData.emailVerificationStatus = VerificationStatus.VERIFICATION_IN_PROGRESS
        }
    }

    fun onResendCodeTapped() = viewModelScope.launch {
        uiState.emit(VerifyEmailUiState.ShowLoading)

        val response = repository.resendCode(
            appId = recoverAccountData.applicationId
        ).getOrHandleFailure()
        // A null result ends the coroutine here, so HideLoading, the status change and
        // OnCodeRequested follow only a successful resend.
        response ?: return@launch

        uiState.emit(VerifyEmailUiState.HideLoading)
        recoverAccountData.emailVerificationStatus = VerificationStatus.VERIFICATION_IN_PROGRESS
        uiState.emit(VerifyEmailUiState.OnCodeRequested)
    }

    fun onCodeEntered(code: String) {
        // Once verified, further codes are ignored, so a second entry cannot overwrite the stored
        // phone number.
        if (recoverAccountData.emailVerificationStatus == VerificationStatus.VERIFIED)
            return

        viewModelScope.launch(dispatchers.background) {
            uiState.emit(VerifyEmailUiState.ShowLoading)
            val emailVerified = repository.verifyCode(
                verifyCode = code
            ).getOrHandleFailure(::handleVerifyCodeFailure)
            // On null, the failure handler alone decides whether loading is hidden.
            emailVerified ?: return@launch

            uiState.emit(VerifyEmailUiState.HideLoading)
            recoverAccountData.emailVerificationStatus = VerificationStatus.VERIFIED
            // This number decides the next screen in onContinueTapped.
            recoverAccountData.phoneNumber = emailVerified

            onContinueTapped()
        }
    }

    private fun handleVerifyCodeFailure(failure: Failure) {
        if (failure is Failure.ApiError) {
            viewModelScope.launch {
                // Two API codes map to states that keep the user on this step. Other API errors,
                // and all non-API failures, go to handleFailure.
                when (failure.code) {
                    10063 -> {
                        uiState.emit(VerifyEmailUiState.HideLoading)
                        uiState.emit(VerifyEmailUiState.EntryCountReached)
                    }
                    10064 -> {
                        uiState.emit(VerifyEmailUiState.HideLoading)
                        uiState.emit(VerifyEmailUiState.InvalidCode)
                    }
                    else -> handleFailure(failure)
                }
            }
        } else {
            handleFailure(failure)
        }
    }

    fun onContinueTapped() = viewModelScope.launch {
        // An empty number sends the user to enter one. Otherwise the number is passed on to be
        // confirmed.
        if (recoverAccountData.phoneNumber.isNotEmpty()) {
            actions.emit(VerifyEmailActions.NavigateToConfirmPhoneNumberScreen(recoverAccountData.phoneNumber))
        } else {
            actions.emit(VerifyEmailActions.NavigateToEnterPhoneNumberScreen)
        }
    }
}
