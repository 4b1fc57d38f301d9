/*
 * A ConstraintLayout-based amount input with a title, a currency label and a message line below
 * it. The init block inflates and binds the layout, then attaches a MoneyFormatTextWatcher whose
 * limits come from XML attributes. That watcher's decimalFormat is shared: amountFlow uses it to
 * parse typed text into Double values, and setAmount uses it to format values into text. The
 * userInputEnabled flag ties the two together, because setAmount switches it off so amountFlow's
 * shouldEmit predicate holds back programmatic edits. showMessage picks an error, warning or empty
 * state and styles the message and the amount text to match.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewCurrencyExchangeInput2Binding
import com.dalvenix.libraries.core.ui.extensions.onTextChangedFlow
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.text.DecimalFormat

class CurrencyExchangeInputView2 constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: ViewCurrencyExchangeInput2Binding
    /**
     * Assigned in init, so getDecimalFormatter and amountFlow can rely on it once construction has
     * finished.
     */
    private lateinit var moneyFormatTextWatcher: MoneyFormatTextWatcher

    private fun getDecimalFormatter(): DecimalFormat {
        return moneyFormatTextWatcher.decimalFormat
    }

    /**
     * Built on first access. Blank text becomes null, other text is parsed with the watcher's
     * format and converted to Double. conflate keeps only the latest pending value, and
     * distinctUntilChanged drops repeats, so clearing the field and then typing spaces yields one
     * null.
     */
    val amountFlow: Flow<Double?> by lazy {
        binding.amount.onTextChangedFlow(
            shouldEmit = { userInputEnabled },
        ).conflate()
            .map { value -> value?.takeIf(CharSequence::isNotBlank) }
            .map { value -> value?.let(getDecimalFormatter()::parse)?.toDouble() }
            .distinctUntilChanged()
    }

    var currency: CharSequence?
        get() = binding.currency.text
        set(value) {
            binding.currency.text = value
        }
    var title: CharSequence?
        get() = binding.title.text
        set(value) {
            binding.title.text = value
        }
    /**
     * Read through the shouldEmit lambda each time text changes, so toggling it in setAmount takes
     * effect immediately.
     */
    private var userInputEnabled = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_currency_exchange_input2, this)
        binding = ViewCurrencyExchangeInput2Binding.bind(this)

        background = ContextCompat.getDrawable(context, R.drawable.background_currency_exchange_input)

        // INVISIBLE rather than GONE keeps the message's space in the layout, so the view does not
        // change height when a message appears.
        binding.message.visibility = View.INVISIBLE

        // A tap anywhere on the view moves focus to the amount field.
        setDebouncedOnTapListener { binding.amount.requestFocus() }

        context.obtainStyledAttributes(attrs, R.styleable.CurrencyExchangeInputView2, 0, 0).run {
            title = getText(R.styleable.CurrencyExchangeInputView2_title)
            // Defaults are 8 integer digits and 2 fraction digits when the attributes are not set.
            val maxLength = getInt(R.styleable.CurrencyExchangeInputView2_maxLength, 8)
            val floatPrecision = getInt(R.styleable.CurrencyExchangeInputView2_floatPrecision, 2)

            if (::moneyFormatTextWatcher.isInitialized) {
                binding.amount.removeTextChangedListener(moneyFormatTextWatcher)
            }
            moneyFormatTextWatcher = MoneyFormatTextWatcher.attach(
                binding.amount,
                maxIntegerDigits = maxLength,
                maxFractionDigits = floatPrecision,
            )

            // The TypedArray is recycled only after all values have been read.
            recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only in the layout editor preview: parent clipping is turned off so the 15f elevation
        // shadow shows.
        if (this.isInEditMode) {
            (parent as? ViewGroup)?.clipChildren = false

            elevation = 15f
        }
    }

    fun setAmount(amount: Double?) {
        // The previous flag value is restored instead of being forced to true, so a call made
        // while input is already disabled leaves it disabled.
        synchronized(this) {
            // Programmatic text changes must not be emitted by amountFlow
            val wasUserInputEnabled = userInputEnabled
            userInputEnabled = false
            val text = amount?.let { getDecimalFormatter().format(it) }
            binding.amount.setText(text)
            if (text != null) {
                // Puts the cursor after the last character of the formatted text. A null amount
                // clears the field and skips this step.
                binding.amount.setSelection(text.length)
            }
            userInputEnabled = wasUserInputEnabled
        }
    }

    fun onMessageTapDebounced(listener: () -> Unit) {
        binding.message.setDebouncedOnTapListener {
            // Taps are ignored while the message is hidden.
            if (binding.message.isVisible) {
                listener()
            }
        }
    }

    fun setMessage(backgroundResId: Int, colorId: Int, message: String?) {
        binding.message.text = message
        // A null or empty message hides the text but still applies the given background and color.
        binding.message.visibility = if (message.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        binding.message.background = ContextCompat.getDrawable(binding.message.context, backgroundResId)
        binding.message.setTextColor(ContextCompat.getColor(binding.message.context, colorId))
    }

    private fun setAmountTextColor(@ColorRes textColor: Int) {
        binding.amount.setTextColor(ContextCompat.getColor(binding.amount.context, textColor))
    }

    @Suppress("MagicNumber", "detekt.ReturnCount")
    fun showMessage(warningMessage: String?, errorMessage: String?) {
        // Error wins over warning when both are non-empty. A warning colors only the message, and
        // leaves the amount blue_light. In the empty case the message background and color from
        // the last call stay in place.
        when {
            errorMessage != null && errorMessage.isNotEmpty() -> {
                setMessage(R.drawable.background_currency_exchange_input_error, R.color.error_dark, errorMessage)
                setAmountTextColor(R.color.error_dark)
            }
            warningMessage != null && warningMessage.isNotEmpty() -> {
                setMessage(R.drawable.background_currency_exchange_input_warning, R.color.orange, warningMessage)
                setAmountTextColor(R.color.blue_light)
            }
            else -> {
                binding.message.visibility = View.INVISIBLE
                binding.message.text = null
                setAmountTextColor(R.color.blue_light)
            }
        }
    }

    override fun clearFocus() {
        super.clearFocus()
        // Also clears focus from the inner amount field, which can hold focus separately from this
        // container.
        binding.amount.clearFocus()
    }

    companion object
}
