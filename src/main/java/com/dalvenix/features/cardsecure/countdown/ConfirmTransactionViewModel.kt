/*
 * Drives the transaction confirmation screen: a confirm or cancel tap signs the transaction id
 * through the repository, calls the matching API operation and wraps the call in loading
 * emissions. Results go out on uiState (the countdown flag), actions (one-shot dialogs and
 * navigation) and cancelEvents (a successful rejection). handleFailure maps three API error codes
 * to screen reactions and passes all other failures to the base class.
 */
package com.dalvenix.features.cardsecure.countdown

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cardsecure.CardSecureRepository
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal open class ConfirmTransactionViewModel(protected val repository: CardSecureRepository) :
    BaseViewModel() {

    /**
     * Starts with the countdown running; only an API error with the countdown-ended code sets it
     * to true, and nothing here resets it.
     */
    val uiState = MutableStateFlow(ConfirmTransactionUiState(false))

    /**
     * Has no replay or buffer, so an action emitted while nothing collects is dropped.
     */
    val actions = MutableSharedFlow<ConfirmTransactionAction>()

    val cancelEvents = MutableSharedFlow<Unit>()

    /**
     * Loading is cleared for every failure, in its own coroutine, including failures passed on to
     * the base class.
     */
    override fun handleFailure(failure: Failure) {
        viewModelScope.launch {
            loadingState.emit(false)
        }
        if (failure is Failure.ApiError) {
            when (failure.code) {
                ERROR_CODE_INSUFFICIENT_BALANCE -> viewModelScope.launch {
                    actions.emit(ConfirmTransactionAction.ShowInsufficientFundsDialog)
                }

                ERROR_CODE_TRANSACTION_COUNTDOWN_ENDED ->
                    uiState.update { it.copy(countDownFinished = true) }

                // A declined card both queues the dismiss action and lets the base class handle
                // the same failure.
                ERROR_CODE_RESPONSE_FROM_CARD_DECLINED -> {
                    viewModelScope.launch {
                        actions.emit(ConfirmTransactionAction.DismissTransactionScreenOnErrorConfirm)
                    }
                    super.handleFailure(failure)
                }

                else -> super.handleFailure(failure)
            }
        } else {
            super.handleFailure(failure)
        }
    }

    fun onConfirmTransactionTapped(transactionId: String) {
        viewModelScope.launch {
            // Once the countdown has ended, confirming skips the network call and only finishes
            // the activity.
            if (uiState.value.countDownFinished) {
                actions.emit(ConfirmTransactionAction.FinishActivity)
            } else {
                loadingState.emit(true)

                val params = repository.createSignedBody(transactionId)
                val response = getOrHandleFailure(repository.apiService.confirmAuthOperation(params))
                // A null result returns with loading still true at this point; in this class only
                // handleFailure clears it.
                if (response == null) {
                    return@launch
                }

                loadingState.emit(false)
                actions.emit(ConfirmTransactionAction.ShowTransactionConfirmedDialog(response.callbackUrl))
            }
        }
    }

    fun onCancelTransactionTapped(transactionId: String) {
        viewModelScope.launch {
            loadingState.emit(true)

            val params = repository.createSignedBody(transactionId)

            // As with confirm, a failed rejection emits nothing on cancelEvents.
            if (getOrHandleFailure(repository.apiService.rejectAuthOperation(params)) == null) {
                return@launch
            }

            loadingState.emit(false)
            cancelEvents.emit(Unit)
        }
    }

    companion object {
        private const val ERROR_CODE_INSUFFICIENT_BALANCE = 10084
        private const val ERROR_CODE_TRANSACTION_COUNTDOWN_ENDED = 10110
        private const val ERROR_CODE_RESPONSE_FROM_CARD_DECLINED = 10124
    }
}
