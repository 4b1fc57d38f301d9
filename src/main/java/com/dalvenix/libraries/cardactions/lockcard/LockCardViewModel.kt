/*
 * Locks a card by asking CardActionsRepository to set its status to CardStatus.Denial while a
 * loading state is shown. Success emits Unit on events, which LockCardFragment collects. A Failure
 * goes to handleFailure.
 */
package com.dalvenix.libraries.cardactions.lockcard

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.cardactions.CardActionsRepository
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LockCardViewModel(private val repository: CardActionsRepository) : BaseViewModel() {

    /**
     * With no replay, an emission made while nothing is collecting is lost.
     */
    override val events = MutableSharedFlow<Unit>()

    fun onLockCardConfirmed(cardId: String) {
        viewModelScope.launch {
            showLoading()
            when (val result = repository.changeCardStatus(cardId, CardStatus.Denial)) {
                is Either.Left<Failure> -> {
                    handleFailure(result.value)
                }

                is Either.Right<Unit> -> {
                    events.emit(Unit)
                    // Only the success branch calls hideLoading, and it does so after emit
                    // returns.
                    hideLoading()
                }
            }
        }
    }
}
