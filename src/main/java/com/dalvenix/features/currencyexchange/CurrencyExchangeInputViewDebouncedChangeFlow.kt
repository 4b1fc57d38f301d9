/*
 * Maps each string from a source flow to an EnteredAmount event. The event pairs the view's
 * amount, read when the event is emitted, with the wallet for the view's current currency.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.views.Wallet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencyExchangeInputViewDebouncedChangeFlow(
    private val source: Flow<String>,
    private val view: CurrencyExchangeInputView
) : Flow<MoneyInputData.EnteredAmount> {

    override suspend fun collect(collector: FlowCollector<MoneyInputData.EnteredAmount>) {
        source.collect(CurrencyExchangeInputViewDebouncedChangeCollector(collector, view))
    }
}

class CurrencyExchangeInputViewDebouncedChangeCollector(
    private val collector: FlowCollector<MoneyInputData.EnteredAmount>,
    private val view: CurrencyExchangeInputView
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Nothing is emitted while currency is null. Otherwise the first wallet whose balance
        // currency matches is used, or Wallet.forCurrency if none does. The amount comes from the
        // view rather than from value.
        view
            .currency
            ?.let { currency ->
                @Suppress("NAME_SHADOWING") val wallet =
                    view.wallets.firstOrNull { wallet -> wallet.balance.currency == currency }
                        ?: Wallet.forCurrency(currency)
                collector.emit(MoneyInputData.EnteredAmount(view.amount, wallet))
            }
    }
}
