/*
 * Routes money-input events for a top-up method. An in-progress event is emitted on amountEvents
 * from viewModelScope. An entered amount is split into amount and currency and passed to the
 * subclass's onNewAmount. Subclasses also expose amountState and handle the confirm tap.
 */
package com.dalvenix.features.topup.shared

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import kotlinx.coroutines.flow.MutableSharedFlow
import com.dalvenix.features.topup.TopUpButtonState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AmountInputViewModel: TopUpMethodViewModel(), KoinComponent {

    val dispatchers: CoroutineDispatchers by inject()

    abstract val amountState: StateFlow<TopUpButtonState>
    /**
     * With no replay or buffer, emit waits for current collectors, and events emitted while
     * nothing collects are lost.
     */
    val amountEvents = MutableSharedFlow<AmountInputCalculation>()

    fun onMoneyInput(moneyInputData: MoneyInputData) {
        if (moneyInputData == MoneyInputData.InputInProgress) {
            viewModelScope.launch { amountEvents.emit(AmountInputCalculation.InProgress) }
        } else if (moneyInputData is MoneyInputData.EnteredAmount) {
            val moneyInput = moneyInputData.amount
            // A null amount passes null for both values, so subclasses must accept that.
            onNewAmount(moneyInput?.amount, moneyInput?.currency)
        }
    }

    abstract fun onNewAmount(amount: Double?, currency: Currency?)

    /** The confirm button's tap: starts this method's payment. */
    abstract fun onTopUpTapped()
}
