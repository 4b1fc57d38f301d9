package com.dalvenix.features.currencyexchange

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class IntObservable4 : ObservableProperty<Int?>(null) {

    // Not bound to any view, so a change cannot be applied.
    override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
        throw NullPointerException()
    }

    /**
     * Starts as null; an equal assignment is vetoed and skips afterChange.
     */
    override fun beforeChange(property: KProperty<*>, oldValue: Int?, newValue: Int?): Boolean =
        oldValue != newValue
}
