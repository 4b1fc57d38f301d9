/*
 * Drops text-change strings while the view's input is disabled and forwards them unchanged
 * otherwise, checking the flag again for every value.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewChangeFilterCollector(
    private val collector: FlowCollector<String>,
    private val view: MoneyInputView
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (view.isInputEnabled) {
            collector.emit(value)
        }
    }
}
