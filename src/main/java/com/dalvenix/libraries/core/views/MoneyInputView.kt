package com.dalvenix.libraries.core.views

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewMoneyInputBinding
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import java.text.ParseException

/**
 * Amount entry in a wallet currency: the typed amount is formatted as it is typed (at most
 * [MAX_INTEGER_DIGITS] whole and [MAX_FRACTION_DIGITS] decimal digits), with a currency label and a
 * message line under either side. Changes made inside [changeWithoutNotifyingListener] are not
 * reported by the flows.
 */
class MoneyInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    enum class Position { LEFT, RIGHT }

    internal val binding = ViewMoneyInputBinding.inflate(LayoutInflater.from(context), this)

    private val formatWatcher = MoneyFormatTextWatcher.attach(binding.amountField, MAX_INTEGER_DIGITS, MAX_FRACTION_DIGITS)

    val groupingSeparator: Char = formatWatcher.decimalFormat.decimalFormatSymbols.groupingSeparator

    /** False while [changeWithoutNotifyingListener] runs; the flows drop changes made meanwhile. */
    var isInputEnabled = true
        private set

    var hasError = false
        private set

    var currency: Currency = Currency.EUR
        set(value) {
            field = value
            showCurrencyCode(value.isoCode, Position.LEFT)
        }

    /** The wallets the currency can be picked from; with more than one the label opens a picker. */
    var wallets: List<Wallet> = emptyList()
        set(value) {
            field = value
            currencyIcon = if (value.size > 1) R.drawable.ic_confirm_arrow_down else 0
        }

    private var currencyIcon: Int by CURRENCY_ICON_OBSERVABLE()

    var onTapCallback: (() -> Unit)? = null
    var onCurrencySelected: ((Currency) -> Unit)? = null
    var focusChangeCallback: ((View, Boolean) -> Unit)? = null

    /** The entered amount, null while the field is empty or unreadable; setting it writes the field. */
    var amount: Double?
        get() = binding.amountField.text?.toString()?.takeIf { it.isNotBlank() }?.let {
            try {
                formatWatcher.decimalFormat.parse(it)?.toDouble()
            } catch (e: ParseException) {
                null
            }
        }
        set(value) {
            binding.amountField.setText(value?.let { DEFAULT_DECIMAL_FORMAT().format(it) } ?: "")
        }

    init {
        orientation = VERTICAL
        binding.amountField.filters = arrayOf<InputFilter>(MoneyInputFilter(this))
        binding.amountField.setOnFocusChangeListener { view, hasFocus -> focusChangeCallback?.invoke(view, hasFocus) }
        setDebouncedOnTapListener { TAP_LAYOUT_CALLBACK() }
        binding.currencyLabel.setDebouncedOnTapListener { if (wallets.size > 1) TAP_CURRENCY_LABEL_CALLBACK() }
        currency = Currency.EUR
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.amountField.isEnabled = enabled
    }

    /** Runs [block] on this view without the flows reporting the changes it makes. */
    fun changeWithoutNotifyingListener(block: MoneyInputView.() -> Unit) {
        isInputEnabled = false
        try {
            block()
        } finally {
            isInputEnabled = true
        }
    }

    /** Shows [text] as a plain message under the [position] side, clearing any error. */
    fun showMessage(text: String?, position: Position) = setMessage(text, position, false)

    /** Shows [text] as an error under the [position] side; null clears the error. */
    fun showError(text: String?, position: Position) = setMessage(text, position, text != null)

    /** Shows the string [messageRes], formatted with [formatArgs], as an error on the left. */
    fun showError(@StringRes messageRes: Int, vararg formatArgs: Any) =
        showError(context.getString(messageRes, *formatArgs), Position.LEFT)

    fun setError(text: String?, position: Position) = showError(text, position)
    fun setErrorText(text: String?, position: Position) = showError(text, position)
    fun setAccessory(text: String?, position: Position) = showMessage(text, position)
    fun setAccessoryRes(textRes: Int?, position: Position) = showMessage(textRes?.let(context::getString), position)

    private fun setMessage(text: String?, position: Position, isError: Boolean) {
        hasError = isError
        binding.leftMessage.text = text.takeIf { position == Position.LEFT }
        binding.rightMessage.text = text.takeIf { position == Position.RIGHT }
        val color = ContextCompat.getColor(context, if (isError) R.color.red else R.color.greyish)
        binding.leftMessage.setTextColor(color)
        binding.rightMessage.setTextColor(color)
    }

    /** Shows the currency [isoCode] in the label at the [position] side of the amount. */
    fun showCurrencyCode(isoCode: String, position: Position) {
        binding.currencyLabel.text = isoCode
        binding.amountRow.removeView(binding.currencyLabel)
        binding.amountRow.addView(binding.currencyLabel, if (position == Position.LEFT) 0 else 1)
    }

    fun setCurrencySymbol(symbol: String, position: Position) = showCurrencyCode(symbol, position)
    fun setCurrencyText(text: String, position: Position) = showCurrencyCode(text, position)
    fun setUnitLabel(unit: String) = showCurrencyCode(unit, Position.LEFT)

    fun setOnCurrencyChangeListener(listener: (Currency) -> Unit) {
        onCurrencySelected = listener
    }

    fun setFeeDescription(text: CharSequence?) {
        binding.feeDescription.text = text
        binding.feeDescription.isVisible = !text.isNullOrEmpty()
    }

    /** The amount after each change the user makes. */
    val onAmountFlow: Flow<Double?>
        get() = MoneyInputViewAmountMapFlow(MoneyInputViewAmountFilterFlow(binding.amountField.onAnyTextChangedFlow(), this), this)

    fun onAmountFlow(): Flow<Double?> = onAmountFlow
    fun amountFlow(): Flow<Double?> = onAmountFlow
    fun amountChanges(): Flow<Double?> = onAmountFlow

    /**
     * [MoneyInputData.InputInProgress] on each of the field's [changes] (by default each change the
     * user makes), then the [MoneyInputData.EnteredAmount] once they pause for [INPUT_DEBOUNCE_MILLIS].
     */
    @OptIn(FlowPreview::class)
    fun inputChanges(changes: Flow<String> = binding.amountField.onAnyTextChangedFlow()): Flow<MoneyInputData> {
        return merge(
            MoneyInputViewChangeMapFlow(MoneyInputViewChangeFilterFlow(changes, this)),
            MoneyInputViewDebouncedChangeMapFlow(
                MoneyInputViewDebouncedChangeFilterFlow(changes, this).debounce(INPUT_DEBOUNCE_MILLIS), this
            ),
        )
    }

    /** [inputChanges] that begins with the field's current text as a first change, so also as an entered amount. */
    fun moneyInputChanges(): Flow<MoneyInputData> =
        inputChanges(binding.amountField.onAnyTextChangedFlow().onStart { emit(binding.amountField.text?.toString().orEmpty()) })
    fun observeInput(): Flow<MoneyInputData> = inputChanges()
    val inputFlow: Flow<MoneyInputData> get() = inputChanges()

    companion object {
        const val MAX_INTEGER_DIGITS = 7
        const val MAX_FRACTION_DIGITS = 2
        const val INPUT_DEBOUNCE_MILLIS = 500L
    }
}
