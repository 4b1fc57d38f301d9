/*
 * Reports its fixed amount to the listener as chosen when invoked, but only if that amount is
 * exchangeable.
 */
package com.dalvenix.features.aircashpay.cards

import com.dalvenix.features.aircashpay.models.BarcodeData

internal class CodeWithAmountChangeListener(
    private val listener: CodeWithAmountView.Listener,
    private val amount: BarcodeData.WithAmount
) : () -> Unit {
    override operator fun invoke() {
        if (amount.isExchangeable) {
            listener.onAmountChosen(amount)
        }
    }
}
