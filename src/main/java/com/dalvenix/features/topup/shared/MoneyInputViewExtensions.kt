package com.dalvenix.features.topup.shared

import com.dalvenix.features.topup.R
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.showKeyboard
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.Wallet
import kotlin.math.truncate

/**
 * Sets currency, wallets and amount of this [MoneyInputView] and shows the message
 * matching the amount (none, fraction, below minimum, above maximum or precision),
 * without notifying the input listener.
 */
internal fun MoneyInputView.setupWith(amount: Double?, wallet: Wallet, wallets: List<Wallet>) {
    // Fractional amounts are always accepted here.
    val allowFraction = true
    // Changes inside this block are not reported to the input listener, so restoring state here is
    // not treated as user input.
    changeWithoutNotifyingListener {
        currency = wallet.balance.currency
        this.wallets = wallets
        val moneyPosition = MoneyInputView.Position.RIGHT
        val displayUnit = wallet.balance.currency.displayCode
        setUnitLabel(displayUnit)

        // Assigns only when the value differs, so an equal amount leaves the field untouched.
        if (this.amount != amount) {
            this.amount = amount
        }

        val totalMoney = Money(wallet.maxAmount, wallet.balance.currency)
        val minMoney = Money(wallet.minAmount, wallet.balance.currency)
        val maxAmount = wallet.maxAmount
        val minAmount = wallet.minAmount
        // Order sets priority: minimum before maximum, both before precision, so only the first
        // failing rule is shown. Bounds are inclusive: an amount equal to minAmount or maxAmount
        // passes.
        when {
            // null = user hasn't typed anything yet, so no message is shown.
            amount == null -> {
                showMessage(null, MoneyInputView.Position.LEFT)
            }

            !allowFraction && amount != truncate(amount) -> {
                showMessage(context.getString(R.string.amount_input_no_fraction), MoneyInputView.Position.LEFT)
            }

            amount < minAmount -> {
                showError(R.string.amount_input_min, minMoney.formattedAmount)
            }

            amount > maxAmount -> {
                showError(R.string.amount_input_max, totalMoney.formattedAmount)
            }

            // Reached only for amounts within minAmount..maxAmount.
            !wallet.isMultipleOfPrecision(amount) -> {
                val string = context.getString(wallet.styleRes, wallet.precisionLabel())
                showMessage(string, moneyPosition)
            }

            else -> showMessage(null, MoneyInputView.Position.LEFT)
        }
    }
}

/**
 * Waits 100 ms, focuses this [MoneyInputView], then waits [keyboardDelay] ms
 * before showing the soft keyboard.
 */
internal suspend fun MoneyInputView.requestFocusAndShowKeyboard(keyboardDelay: Long) {
    // Total wait before the keyboard is 100 ms plus keyboardDelay, for example 400 ms when
    // keyboardDelay is 300.
    kotlinx.coroutines.delay(100)
    requestFocus()
    // If the calling coroutine is cancelled during either delay, the remaining focus or keyboard
    // step is skipped.
    kotlinx.coroutines.delay(keyboardDelay)
    showKeyboard()
}
