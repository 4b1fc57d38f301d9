package com.dalvenix.features.currencyexchange

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class FlagObservable14 : ObservableProperty<Boolean?>(null) {

    // Not bound to any view, so a change cannot be applied.
    override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
        throw NullPointerException()
    }

    /**
     * Starts as null; an equal assignment is vetoed and skips afterChange.
     */
    override fun beforeChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?): Boolean =
        oldValue != newValue
}
