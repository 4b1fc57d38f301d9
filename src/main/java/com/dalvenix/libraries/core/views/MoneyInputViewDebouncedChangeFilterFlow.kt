/*
 * Collecting this flow collects the source through a debounced change filter collector, so values
 * produced while input is disabled are dropped before the caller's collector sees them.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewDebouncedChangeFilterFlow(
    private val source: Flow<String>,
    private val view: MoneyInputView
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MoneyInputViewDebouncedChangeFilterCollector(collector, view))
    }
}
