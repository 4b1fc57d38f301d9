package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.SearchableBottomSheet
import com.dalvenix.libraries.core.domain.Currency

class CurrencyPickedAction(private val view: CurrencyExchangeInputView) :
    (SearchableBottomSheet, Currency) -> Unit {

    /**
     * Only the picked currency is applied to the view; the sheet itself is left untouched.
     */
    override fun invoke(sheet: SearchableBottomSheet, currency: Currency) {
        view.currency = currency
    }
}
