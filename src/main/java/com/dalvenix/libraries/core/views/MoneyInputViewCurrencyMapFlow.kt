/*
 * Currency flow built on a string source: collecting it collects the source and converts every
 * emitted code to a Currency through the map collector.
 */
package com.dalvenix.libraries.core.views

import com.dalvenix.libraries.core.domain.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewCurrencyMapFlow(private val source: Flow<String>) :
    Flow<Currency> {
    override suspend fun collect(collector: FlowCollector<Currency>) {
        source.collect(MoneyInputViewCurrencyMapCollector(collector))
    }
}
