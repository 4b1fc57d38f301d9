/*
 * Maps a string source to a stream of InputInProgress markers, one per source emission, by
 * collecting the source through the change map collector.
 */
package com.dalvenix.libraries.core.views

import com.dalvenix.libraries.core.domain.MoneyInputData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewChangeMapFlow(private val source: Flow<String>) :
    Flow<MoneyInputData.InputInProgress> {
    override suspend fun collect(collector: FlowCollector<MoneyInputData.InputInProgress>) {
        source.collect(MoneyInputViewChangeMapCollector(collector))
    }
}
