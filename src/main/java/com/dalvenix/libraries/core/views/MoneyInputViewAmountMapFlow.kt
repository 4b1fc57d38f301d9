/*
 * Turns a string source into a Double? flow: each source emission causes one emission of the
 * view's amount at that moment.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewAmountMapFlow(
    private val source: Flow<String>,
    private val view: MoneyInputView
) :
    Flow<Double?> {
    override suspend fun collect(collector: FlowCollector<Double?>) {
        source.collect(MoneyInputViewAmountMapCollector(collector, view))
    }
}
