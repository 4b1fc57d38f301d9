package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.domain.Currency

class CurrencyPickedAction(private val view: CurrencyExchangeInputView) : (Currency) -> Unit {

    /**
     * The picked currency is applied to the view.
     */
    override fun invoke(currency: Currency) {
        view.currency = currency
    }
}
