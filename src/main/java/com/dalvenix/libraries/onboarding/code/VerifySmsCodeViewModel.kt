/*
 * Drives the SMS code screen: start publishes the initial state, while onCodeEntered and
 * onResendCodeTapped call the repository between ShowLoader and HideLoader events and then emit
 * outcome events. Subclasses supply verification data, failure handling, timer reset and status
 * storage through the abstract members. Results are handled on the main dispatcher.
 */
package com.dalvenix.libraries.onboarding.code

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class VerifySmsCodeViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: VerifySmsCodeRepository
) : BaseViewModel() {

    /**
     * This flow has no replay, so events emitted while nothing is collecting are dropped.
     */
    override val events = MutableSharedFlow<VerifySmsCodeEvent>()
    /**
     * Stays null until start() has emitted, so any update before then leaves it null.
     */
    val uiState = MutableStateFlow<VerifySmsCodeUiState?>(null)

    protected var code = ""

    /**
     * Builds the state from the subclass's current abstract values and replaces any earlier state.
     */
    fun start(shouldResetTimer: Boolean) {
        viewModelScope.launch {
            uiState.emit(
                VerifySmsCodeUiState(
                    isNumberAlreadyVerified = isNumberAlreadyVerified,
                    shouldResetTimer = shouldResetTimer,
                    status = statusCode
                )
            )
        }
    }

    abstract val isNumberAlreadyVerified: Boolean
    abstract val statusCode: Int?
    abstract val isEntryCountReached: Boolean

    fun onCodeEntered(enteredCode: String) {
        viewModelScope.launch {
            events.emit(VerifySmsCodeEvent.ShowLoader)
            // Suspends until the repository answers, and the loader stays shown in the meantime.
            val result = repository.verifyCode(enteredCode)
            withContext(dispatchers.main) {
                events.emit(VerifySmsCodeEvent.HideLoader)
                when (result) {
                    is Either.Left -> onFailure(result.value)
                    is Either.Right -> {
                        val action = result.value.action
                        // A null action leaves the status as it was, but VerificationSuccessful is
                        // still emitted, with null.
                        if (action != null) {
                            // keep the current state, only the status changes
                            uiState.update { state -> state?.copy(status = action) }
                        }
                        events.emit(VerifySmsCodeEvent.VerificationSuccessful(action))
                        // Runs only after the success event has been emitted to collectors.
                        resetTimer()
                    }
                }
            }
        }
    }

    fun onResendCodeTapped() {
        viewModelScope.launch {
            events.emit(VerifySmsCodeEvent.ShowLoader)
            // The resend uses the subclass's applicationId, not the entered code.
            val result = repository.resendCode(applicationId)
            withContext(dispatchers.main) {
                events.emit(VerifySmsCodeEvent.HideLoader)
                when (result) {
                    is Either.Left -> handleFailure(result.value)
                    is Either.Right -> {
                        // The status is set before RestartTimer is emitted.
                        setVerificationStatus(VerificationStatus.VERIFICATION_IN_PROGRESS)
                        events.emit(VerifySmsCodeEvent.RestartTimer)
                    }
                }
            }
        }
    }

    abstract fun onFailure(failure: Failure)
    abstract val applicationId: String
    abstract fun resetTimer()
    abstract fun setVerificationStatus(status: VerificationStatus)
}
