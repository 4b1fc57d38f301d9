/*
 * Loads a transaction's status through CardSecureUseCase, stores the result as UI state, and turns
 * known failures into dialog events.
 */
package com.dalvenix.features.cardsecure

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseViewModel2
import kotlinx.coroutines.launch

class CardSecureViewModel(
    private val useCase: CardSecureUseCase
) : BaseViewModel2<CardSecureUiState, CardSecureEvent>() {

    override fun showFailure(failure: Failure) {
        // setIdle runs before every branch, including the ones handed to super.
        setIdle()
        when {
            // API errors with any other code are passed on to super.
            failure is Failure.ApiError -> when (failure.code) {
                // API code 10111 opens the already-confirmed dialog and 10112 opens the
                // already-rejected dialog.
                10111 -> emitEvent(
                    CardSecureEvent.OpenTransactionAlreadyConfirmedDialog
                )

                10112 -> emitEvent(
                    CardSecureEvent.OpenTransactionAlreadyRejectedDialog
                )

                else -> super.showFailure(failure)
            }

            // The use case returns UnknownError when an info block is missing or the code type is
            // unknown, and here it opens the generic error dialog.
            failure == Failure.UnknownError -> emitEvent(
                CardSecureEvent.OpenTransactionErrorDialog
            )

            else -> super.showFailure(failure)
        }
    }

    fun getStatus(transactionId: String) {
        // The request is launched in viewModelScope, and the state is set only when a non-null
        // value comes back.
        viewModelScope.launch {
            useCase(transactionId)
                .getOrHandleFailure(null)
                ?.let { CardSecureUiState(it) }
                ?.let { setState(it) }
        }
    }
}
