/*
 * Passes currency strings on unchanged only while the view's input is enabled; values that arrive
 * while it is disabled are lost, not buffered.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewCurrencyFilterCollector(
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
