/*
 * Ignores the incoming string and emits an EnteredAmount built from the view's current amount and
 * currency.
 */
package com.dalvenix.libraries.core.views

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.domain.MoneyInputData
import kotlinx.coroutines.flow.FlowCollector

internal class MoneyInputViewDebouncedChangeMapCollector(
    private val collector: FlowCollector<MoneyInputData.EnteredAmount>,
    private val view: MoneyInputView
) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A null amount yields EnteredAmount(null); otherwise, for example, 12.5 with the selected
        // currency becomes Money(12.5, currency).
        val amount = view.amount?.let { Money(it, view.currency) }
        collector.emit(MoneyInputData.EnteredAmount(amount))
    }
}
