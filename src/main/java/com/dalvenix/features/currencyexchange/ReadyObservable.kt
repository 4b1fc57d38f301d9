/*
 * Backs a Boolean flag that starts false and makes the view call updateState each time the flag
 * actually flips. Assigning the current value is vetoed and changes nothing.
 */
package com.dalvenix.features.currencyexchange

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ReadyObservable(
    private val view: CurrencyExchangeInputView
) : ObservableProperty<Boolean>(false) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        view.updateState()
    }

    override fun beforeChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean): Boolean =
        oldValue != newValue
}
