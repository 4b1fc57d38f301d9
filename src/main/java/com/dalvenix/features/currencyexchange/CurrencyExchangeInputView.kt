package com.dalvenix.features.currencyexchange

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalvenix.features.currencyexchange.databinding.ViewCurrencyExchangeInputBinding
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.onTextChangedFlow
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.MoneyFormatTextWatcher
import com.dalvenix.libraries.core.views.Wallet
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.merge
import java.text.ParseException

/**
 * One side of a currency exchange: an amount in a currency picked from [wallets] (the picker opens with more than
 * one), with a message line under it, an error or the amount that a tap on it fills in. [valueFlow] reports each
 * change the user makes; changes made while [notifyListener] is false are not reported.
 */
class CurrencyExchangeInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    enum class State { FROM, TO }

    internal val binding = ViewCurrencyExchangeInputBinding.inflate(LayoutInflater.from(context), this)

    private val formatWatcher = MoneyFormatTextWatcher.attach(binding.amountInput, 7, 2)

    /** Gives the symbol shown before a typed amount. */
    internal var formatter = Formatter(null)

    var wallets: List<Wallet> by WalletsObservable(this)
        private set

    private var amountDrawable: Int by AmountDrawableObservable(this)

    var currency: Currency? = null
        set(value) {
            field = value
            updateCurrency(value)
            if (notifyListener) currencyPicks.tryEmit(enteredText)
        }

    /** The entered amount, null while the field is empty or unreadable; setting it writes the field. */
    var amount: Double?
        get() = enteredText.takeIf { it.isNotBlank() }?.let {
            try {
                formatWatcher.decimalFormat.parse(it)?.toDouble()
            } catch (e: ParseException) {
                null
            }
        }
        set(value) {
            binding.amountInput.setText(value?.let { formatWatcher.decimalFormat.format(it) } ?: "")
        }

    val enteredText: String
        get() = binding.amountInput.text.toString()

    /** False while the screen writes its state into the view; [valueFlow] drops the changes made meanwhile. */
    var notifyListener = true

    var hasError = false
        private set

    internal var onRightMessageAreaTapDebounced: (() -> Unit)? = null

    /** The amount a tap on the message fills in; null leaves the message without a tap action. */
    private var selectAmountOnMessageTap: Money? = null

    private val currencyPicks = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        orientation = VERTICAL
        binding.amountInput.addTextChangedListener(CurrencyExchangeInputViewTextWatcher(this))
        setDebouncedOnTapListener(onTap = FocusAction(binding))
        binding.currencyButton.setDebouncedOnTapListener { if (wallets.size > 1) CurrencyPickerOpener(this)() }
        binding.messageText.setDebouncedOnTapListener {
            if (selectAmountOnMessageTap != null) OnRightMessageAreaTapAction(this)()
        }
    }

    @JvmName("setWalletList")
    fun setWallets(wallets: List<Wallet>) {
        this.wallets = wallets
    }

    fun setOnRightMessageAreaTapDebounced(listener: () -> Unit) {
        onRightMessageAreaTapDebounced = listener
    }

    fun setSelectAmountOnMessageTap(amount: Money?) {
        selectAmountOnMessageTap = amount
    }

    /** Shows [text] as an error under the amount; null clears it. */
    fun setError(text: String?) = showMessage(text, text != null)

    fun setError(@StringRes textRes: Int) = setError(context.getString(textRes))

    /** Shows [text] as a plain message under the amount, clearing any error. */
    fun setMessage(text: String?) = showMessage(text, false)

    private fun showMessage(text: String?, isError: Boolean) {
        binding.messageText.text = text
        hasError = isError
        updateState()
    }

    /** Colours the amount and the message by whether the input holds an error. */
    internal fun updateState() {
        val color = ContextCompat.getColor(context, if (hasError) R.color.red else R.color.greyish)
        binding.messageText.setTextColor(color)
        binding.amountInput.setTextColor(ContextCompat.getColor(context, if (hasError) R.color.red else R.color.blue_light))
    }

    /** The picker's arrow shows while there is more than one wallet to pick from. */
    internal fun refreshWallets() {
        amountDrawable = if (wallets.size > 1) R.drawable.ic_confirm_arrow_down else 0
    }

    internal fun refreshSelection() {
        binding.currencyButton.isEnabled = wallets.size > 1
    }

    internal fun updateCurrency(currency: Currency?) {
        binding.currencyButton.text = currency?.isoCode
        formatter = Formatter(currency)
        binding.currencySymbolText.text = if (enteredText.isNotEmpty()) formatter.symbol else null
    }

    /**
     * [MoneyInputData.InputInProgress] on each change the user makes, then the [MoneyInputData.EnteredAmount] once
     * typing pauses for half a second; a picked currency counts as a change.
     */
    @OptIn(FlowPreview::class)
    fun valueFlow(): Flow<MoneyInputData> {
        val changes = merge(binding.amountInput.onTextChangedFlow { notifyListener }, currencyPicks)
        return merge(
            CurrencyExchangeInputViewChangeFlow(changes, this),
            CurrencyExchangeInputViewDebouncedChangeFlow(changes.debounce(500), this),
        )
    }

    /** The currency's symbol ("€" for EUR), its code where the platform knows none. */
    internal class Formatter(currency: Currency?) {
        val symbol: String = currency?.let {
            runCatching { java.util.Currency.getInstance(it.isoCode).symbol }.getOrDefault(it.displayCode)
        }.orEmpty()
    }
}
