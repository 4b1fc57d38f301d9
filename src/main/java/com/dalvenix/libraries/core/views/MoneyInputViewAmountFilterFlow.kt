/*
 * When collected, this flow collects its source through an amount filter collector, so values
 * produced while input is disabled never reach the caller's collector.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewAmountFilterFlow(private val source: Flow<String>, private val view: MoneyInputView) :
    Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MoneyInputViewAmountFilterCollector(collector, view))
    }
}
