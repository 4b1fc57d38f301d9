/*
 * Returns the view's entered text, read fresh on every call.
 */
package com.dalvenix.features.currencyexchange

class CurrentMessageProvider(private val view: CurrencyExchangeInputView) : () -> Any? {

    override fun invoke(): Any? {
        return view.enteredText
    }
}
