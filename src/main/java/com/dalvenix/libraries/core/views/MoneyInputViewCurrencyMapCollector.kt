/*
 * Converts each incoming ISO code string with Currency.fromIsoCode and emits the resulting
 * Currency to the wrapped collector.
 */
package com.dalvenix.libraries.core.views

import com.dalvenix.libraries.core.domain.Currency
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewCurrencyMapCollector(private val collector: FlowCollector<Currency>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(Currency.fromIsoCode(value))
    }
}
