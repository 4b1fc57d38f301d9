/*
 * Returns a new nullable Int delegate starting at null whose beforeChange admits only values
 * unequal to the current one, so setting the same value again changes nothing.
 */
package com.dalvenix.libraries.core.views

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@JvmSynthetic
internal val DISTINCT_OBSERVABLE_FOUR: () -> ObservableProperty<Int?> =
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
