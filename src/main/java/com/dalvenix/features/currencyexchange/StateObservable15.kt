/*
 * Backs a nullable State that starts at null and takes no view. Because beforeChange rejects an
 * unchanged value, assigning null first or repeating a state leaves the stored value alone and
 * skips afterChange entirely.
 */
package com.dalvenix.features.currencyexchange

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StateObservable15 : ObservableProperty<CurrencyExchangeInputView.State?>(null) {

    // Not bound to any view, so a change cannot be applied.
    override fun afterChange(
        property: KProperty<*>,
        oldValue: CurrencyExchangeInputView.State?,
        newValue: CurrencyExchangeInputView.State?
    ) {
        throw NullPointerException()
    }

    override fun beforeChange(
        property: KProperty<*>,
        oldValue: CurrencyExchangeInputView.State?,
        newValue: CurrencyExchangeInputView.State?
    ): Boolean =
        oldValue != newValue
}
