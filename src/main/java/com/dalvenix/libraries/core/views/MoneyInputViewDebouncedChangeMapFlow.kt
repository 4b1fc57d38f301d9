/*
 * Turns a string source into EnteredAmount events: through the debounced change map collector,
 * each source emission becomes one event built from the view's current amount and currency.
 */
package com.dalvenix.libraries.core.views

import com.dalvenix.libraries.core.domain.MoneyInputData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewDebouncedChangeMapFlow(
    private val source: Flow<String>,
    private val view: MoneyInputView
) :
    Flow<MoneyInputData.EnteredAmount> {
    override suspend fun collect(collector: FlowCollector<MoneyInputData.EnteredAmount>) {
        source.collect(MoneyInputViewDebouncedChangeMapCollector(collector, view))
    }
}
