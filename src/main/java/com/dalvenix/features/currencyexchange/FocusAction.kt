/*
 * Sends input to the amount field by asking for the on-screen keyboard and then requesting focus
 * on that field.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.features.currencyexchange.databinding.ViewCurrencyExchangeInputBinding
import com.dalvenix.libraries.core.ui.extensions.showKeyboard

internal class FocusAction(private val binding: ViewCurrencyExchangeInputBinding) : () -> Unit {
    override fun invoke() {
        binding.amountInput.showKeyboard()
        binding.amountInput.requestFocus()
    }
}
