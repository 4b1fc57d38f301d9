/*
 * Gates amount strings on the view: each value reaches the wrapped collector only if input is
 * enabled at the moment it arrives.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewAmountFilterCollector(
    private val collector: FlowCollector<String>,
    private val view: MoneyInputView
) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (view.isInputEnabled) {
            collector.emit(value)
        }
    }
}
