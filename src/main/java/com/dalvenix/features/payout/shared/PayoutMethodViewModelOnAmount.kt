/*
 * Begins a new amount calculation by cancelling and clearing the model's active job, then emitting
 * `InProgress` on `amountEvents`.
 */
package com.dalvenix.features.payout.shared

import com.dalvenix.libraries.transactionmethods.AmountInputCalculation

internal class PayoutMethodViewModelOnAmount(
    private val model: PayoutMethodViewModel,
) {

    suspend operator fun invoke() {
        model.activeJob?.cancel()
        model.activeJob = null
        model.amountEvents.emit(AmountInputCalculation.InProgress)
    }
}
