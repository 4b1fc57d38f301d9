/*
 * Each collect call subscribes to the source through a new change filter collector bound to the
 * same view, adding the input-enabled gate.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewChangeFilterFlow(
    private val source: Flow<String>,
    private val view: MoneyInputView
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MoneyInputViewChangeFilterCollector(collector, view))
    }
}
