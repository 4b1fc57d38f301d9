/*
 * A money-entry box that turns text in the default locale into a Double and back. setAmount clamps
 * a value, formats it with the shared two-decimal formatter and puts the cursor at the end.
 * getAmount undoes that formatting with the separators read at construction, and onChangeFlow maps
 * text changes through getAmount while interactive is true. The enabled state picks the
 * background, and setError stores hasError and colors the left label.
 */
package com.dalvenix.features.aircashcards.limit

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.ViewLimitInputBinding
import com.dalvenix.libraries.core.ui.extensions.showKeyboard
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.MoneyFormatTextWatcher
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class LimitInputView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0, 0) {

    val binding = ViewLimitInputBinding.inflate(LayoutInflater.from(context), this)

    private val decimalSeparator: Char

    private val groupingSeparator: Char

    var interactive = true

    var hasError = false
        private set

    var maxLimit: Double? = null

    init {
        isFocusable = true
        isClickable = true
        setBackgroundResource(if (!isEnabled) R.drawable.shape_dalvenix_cash_card_amount_container_disabled else R.drawable.shape_dalvenix_cash_card_amount_container)

        MoneyFormatTextWatcher.attach(binding.amountField, 8, 2)

        // The cast assumes the default locale's number instance is a DecimalFormat. getAmount
        // needs both separators to remove grouping and turn the decimal mark back into '.'.
        val decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
        this.decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
        this.groupingSeparator = decimalFormat.decimalFormatSymbols.groupingSeparator

        binding.amountContainer.setDebouncedOnTapListener {
            binding.amountField.requestFocus()
            binding.amountField.showKeyboard()
        }

        // Any focus change on the field sends this view's current selected state down to its
        // children again.
        binding.amountField.setOnFocusChangeListener { _, _ ->
            dispatchSetSelected(isSelected)
        }
    }

    private fun setLeftError(error: Boolean) {
        binding.leftLabel.setTextColor(
            ContextCompat.getColor(
                context,
                if (error) R.color.cashcard_error_amount_container else R.color.cashcard_amount_container_stroke
            )
        )
    }

    /**
     * Focus requested on the container goes to the text field, so focus always ends up on the
     * editable input.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        binding.amountField.requestFocus(direction, previouslyFocusedRect)

    /**
     * For example, "1,234.50" under an en-US locale becomes "1234.50" and then 1234.5. Empty or
     * unparseable text gives null.
     */
    fun getAmount(): Double? {
        binding.amountField.text?.toString()
            ?.replace(
                groupingSeparator.toString(),
                ""
            )
            ?.replace(decimalSeparator, '.')
            ?.let {
                // The return inside let leaves getAmount itself, so a non-empty string never
                // reaches the final null.
                if (it.isNotEmpty()) {
                    return it.toDoubleOrNull()
                }
            }

        return null
    }

    /**
     * A null value leaves formattedAmount null, so setText clears the field. A value of 1500000.0
     * is clamped to 999999.99, and -5.0 becomes "0.00".
     */
    fun setAmount(value: Double?) {
        value?.run {
            amountFormat.format(max(0.0, min(this, 999999.99)))
        }.let { formattedAmount ->
            binding.amountField.setText(formattedAmount)
            formattedAmount?.run {
                try {
                    // If the field holds less text than formattedAmount, the
                    // IndexOutOfBoundsException is swallowed and the cursor stays where it is.
                    binding.amountField.setSelection(length)
                } catch (e: IndexOutOfBoundsException) {
                    // OK
                }
            }
        }

    }

    /**
     * Emits the parsed amount for every text change while [interactive] is set.
     */
    fun onChangeFlow(textChanges: Flow<String>): Flow<String?> =
        textChanges
            .filter { interactive }
            .map { getAmount()?.toString() }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Uses the same background choice as init, so the drawable follows each enable or disable.
        setBackgroundResource(if (!isEnabled) R.drawable.shape_dalvenix_cash_card_amount_container_disabled else R.drawable.shape_dalvenix_cash_card_amount_container)
    }

    fun setError(errorPresent: Boolean) {
        this.hasError = errorPresent
        setLeftError(errorPresent)
    }

    companion object {
        /**
         * The formatter is shared by all instances and always shows two decimals, so 5.0 is shown
         * as "5.00".
         */
        private val amountFormat = NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
        }
    }
}
