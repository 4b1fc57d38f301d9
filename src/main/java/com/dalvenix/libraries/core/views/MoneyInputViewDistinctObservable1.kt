/*
 * Factory producing a fresh nullable Int observable property that starts at null; beforeChange
 * rejects any assignment equal to the current value, so repeated values never reach afterChange.
 */
package com.dalvenix.libraries.core.views

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@JvmSynthetic
internal val DISTINCT_OBSERVABLE_ONE: () -> ObservableProperty<Int?> =
    {
        object : ObservableProperty<Int?>(null) {
            override fun beforeChange(property: KProperty<*>, oldValue: Int?, newValue: Int?): Boolean =
                oldValue != newValue

            override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
                // Every accepted change ends in a NullPointerException.
                newValue!!.toInt()
                throw NullPointerException()
            }
        }
    }
