/*
 * Forwards debounced change strings to the wrapped collector only when the view's input is enabled
 * at the moment each value arrives.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewDebouncedChangeFilterCollector(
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
