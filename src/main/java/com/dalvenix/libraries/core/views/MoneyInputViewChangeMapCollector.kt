/*
 * Replaces every incoming string with the single InputInProgress marker, so downstream learns only
 * that a change happened, not what the text is.
 */
package com.dalvenix.libraries.core.views

import com.dalvenix.libraries.core.domain.MoneyInputData
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewChangeMapCollector(private val collector: FlowCollector<MoneyInputData.InputInProgress>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(MoneyInputData.InputInProgress)
    }
}
