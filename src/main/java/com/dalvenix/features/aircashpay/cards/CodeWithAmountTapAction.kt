package com.dalvenix.features.aircashpay.cards

import android.view.View
import com.dalvenix.features.aircashpay.models.BarcodeData

/**
 * Reports a click on the code to the [CodeWithAmountView.Listener].
 */
internal class CodeWithAmountTapAction(
    private val listener: CodeWithAmountView.Listener,
    private val amount: BarcodeData.WithAmount
) : (View) -> Unit {
    /**
     * Reports the tap even when the amount is not exchangeable, unlike the amount actions.
     */
    override operator fun invoke(view: View) {
        listener.onBarcodeClick(amount)
    }
}
