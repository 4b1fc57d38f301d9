/*
 * On collect, wraps the caller's collector in the currency filter collector and collects the
 * source with it, so input-disabled values are dropped.
 */
package com.dalvenix.libraries.core.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewCurrencyFilterFlow(private val source: Flow<String>, private val view: MoneyInputView) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MoneyInputViewCurrencyFilterCollector(collector, view))
    }
}
