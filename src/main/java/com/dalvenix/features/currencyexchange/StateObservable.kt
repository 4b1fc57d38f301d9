/*
 * Backs the view's State, which starts at TO, and calls updateState after each real change.
 * Assigning the current state is vetoed, so it neither stores the value nor triggers updateState,
 * and the initial TO never reaches updateState.
 */
package com.dalvenix.features.currencyexchange

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StateObservable(
    private val view: CurrencyExchangeInputView
) : ObservableProperty<CurrencyExchangeInputView.State>(CurrencyExchangeInputView.State.TO) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: CurrencyExchangeInputView.State,
        newValue: CurrencyExchangeInputView.State
    ) {
        view.updateState()
    }

    override fun beforeChange(
        property: KProperty<*>,
        oldValue: CurrencyExchangeInputView.State,
        newValue: CurrencyExchangeInputView.State
    ): Boolean =
        oldValue != newValue
}
