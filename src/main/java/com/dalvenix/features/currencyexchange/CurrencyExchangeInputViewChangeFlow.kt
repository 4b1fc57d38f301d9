/*
 * Turns each string from a source flow into an InputInProgress event that carries the wallet for
 * the view's current currency. The string's content is never read and only triggers the event.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.views.Wallet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencyExchangeInputViewChangeFlow(
    private val source: Flow<String>,
    private val view: CurrencyExchangeInputView
) : Flow<MoneyInputData.InputInProgress> {

    override suspend fun collect(collector: FlowCollector<MoneyInputData.InputInProgress>) {
        source.collect(CurrencyExchangeInputViewChangeCollector(collector, view))
    }

}

class CurrencyExchangeInputViewChangeCollector(
    private val collector: FlowCollector<MoneyInputData.InputInProgress>,
    private val view: CurrencyExchangeInputView
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A null currency drops the event. Otherwise the first wallet whose balance currency
        // matches is used, and a currency with no wallet gets Wallet.forCurrency instead.
        view
            .currency
            ?.let { currency ->
                @Suppress("NAME_SHADOWING") val wallet =
                    view.wallets.firstOrNull { wallet -> wallet.balance.currency == currency }
                        ?: Wallet.forCurrency(currency)
                collector.emit(MoneyInputData.InputInProgress(wallet))
            }
    }
}
