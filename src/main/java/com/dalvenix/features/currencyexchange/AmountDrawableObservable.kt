/*
 * Backs an Int property holding a drawable resource id, starting at 0. Each new id is shown at the
 * end side of the view's currency button.
 */
package com.dalvenix.features.currencyexchange

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class AmountDrawableObservable(private val view: CurrencyExchangeInputView) :
    ObservableProperty<Int>(0) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Sides go start, top, end, bottom, and 0 leaves a side empty.
        view.binding.currencyButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, newValue, 0
        )
    }

    override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int): Boolean =
        oldValue != newValue

}
