/*
 * Ignores the incoming string and emits the view's current parsed amount, which may be null.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewAmountMapCollector(private val collector: FlowCollector<Double?>, private val view: MoneyInputView) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(view.amount)
    }
}
