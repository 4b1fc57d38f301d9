/*
 * One-shot screen events, each carrying the source and target amounts of an exchange.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.domain.Money

sealed class CurrencyExchangeUiEvent {
    class ShowConfirmPayment(val fromAmount: Money, val toAmount: Money) : CurrencyExchangeUiEvent()

    class ShowSuccess(val fromAmount: Money, val toAmount: Money) : CurrencyExchangeUiEvent()
}
