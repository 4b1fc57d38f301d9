package com.dalvenix.features.aircashpay.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvenix.features.aircashpay.databinding.ViewCodeWithAmountBinding
import com.dalvenix.features.aircashpay.models.BarcodeData

/**
 * Layout host for a code with an amount; [Listener] receives the code taps and amount choices.
 */
class CodeWithAmountView(context: Context, attr: AttributeSet?) :
    ConstraintLayout(context, attr) {
    companion object {
        const val ZERO = 0
    }

    /**
     * Inflated with this view as parent, so the layout's children are attached here at
     * construction. It is public so the input collector can reach its views.
     */
    val binding: ViewCodeWithAmountBinding =
        ViewCodeWithAmountBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A listener used to handle user interactions associated with [BarcodeData.WithAmount].
     */
    interface Listener {
        /**
         * Called when the user clicks the code.
         */
        fun onBarcodeClick(barcodeData: BarcodeData)

        /**
         * Called when the amount of the specified [BarcodeData.WithAmount] is chosen.
         */
        fun onAmountChosen(barcodeData: BarcodeData.WithAmount)
    }
}
