/*
 * Each call creates a new observable Int? property whose initial value is null; an assignment
 * counts as a change only when it differs from the stored value, and equal ones are skipped.
 */
package com.dalvenix.libraries.core.views

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@JvmSynthetic
internal val DISTINCT_OBSERVABLE_THREE: () -> ObservableProperty<Int?> =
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
