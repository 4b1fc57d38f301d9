package com.dalvenix.features.aircashpay.cards

import com.dalvenix.features.aircashpay.models.BarcodeData

internal class AmountSelectAction(
    private val listener: CodeWithAmountView.Listener,
    private val amount: BarcodeData.WithAmount
) : () -> Unit {
    /**
     * Click counterpart of the toggle listener: reports only exchangeable amounts.
     */
    override operator fun invoke() {
        if (amount.exchangeable) {
            listener.onAmountChosen(amount)
        }
    }
}
