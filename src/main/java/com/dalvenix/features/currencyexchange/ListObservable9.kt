package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.views.Wallet
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ListObservable9 : ObservableProperty<List<Wallet>?>(null) {

    // Not bound to any view, so a change cannot be applied.
    override fun afterChange(property: KProperty<*>, oldValue: List<Wallet>?, newValue: List<Wallet>?) {
        throw NullPointerException()
    }

    /**
     * Starts as null. Assigning a value equal to the current one is vetoed, so afterChange does
     * not run.
     */
    override fun beforeChange(property: KProperty<*>, oldValue: List<Wallet>?, newValue: List<Wallet>?): Boolean =
        oldValue != newValue
}
