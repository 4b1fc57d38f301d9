/*
 * Keeps the currency symbol label in step with the watched text. After every edit, it shows the
 * formatter's symbol while text remains and clears the label when the text is null or empty.
 */
package com.dalvenix.features.currencyexchange

import android.text.Editable
import android.text.TextWatcher

internal class CurrencyExchangeInputViewTextWatcher(private val view: CurrencyExchangeInputView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        view.binding.currencySymbolText.text = if (!s.isNullOrEmpty()) view.formatter.symbol else null
    }
}
