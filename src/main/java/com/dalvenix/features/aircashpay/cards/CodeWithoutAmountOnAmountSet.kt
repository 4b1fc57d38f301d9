/*
 * Handles a click by passing the barcode data, with the current description, to the card's
 * listener. It then clears focus from both inputs and hides the system bars.
 */
package com.dalvenix.features.aircashpay.cards

import android.view.View
import com.dalvenix.features.aircashpay.databinding.ViewCodeWithoutAmountBinding
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars

internal class CodeWithoutAmountOnAmountSet(
    private val view: CodeWithoutAmountView,
    private val amount: BarcodeData.WithoutAmount,
    private val binding: ViewCodeWithoutAmountBinding
) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        // Description text that is blank or only whitespace is sent as null, not as an empty
        // string.
        view.listener.onBarcodeClick(
            amount.copy(
                description = binding.descriptionInput.text.ifBlank { null }
            )
        )

        with(view.binding) {
            descriptionInput.clearFocus()
            moneyInput.clearFocus()
            view.context.findAppCompatActivity().hideSystemBars()
        }
    }

}
