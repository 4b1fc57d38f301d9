package com.dalvenix.features.aircashpay.cards

import android.view.View
import com.dalvenix.features.aircashpay.models.BarcodeData

/**
 * Reports the amount as chosen when it is checked and exchangeable.
 */
internal class CodeWithAmountFocusListener(
    private val listener: CodeWithAmountView.Listener,
    private val amount: BarcodeData.WithAmount
) : (View, Boolean) -> Unit {

    override operator fun invoke(view: View, isChecked: Boolean) {
        // Unchecking never reports, and a non-exchangeable amount is ignored even when checked.
        if (amount.isExchangeable && isChecked) {
            listener.onAmountChosen(amount)
        }
    }
}
