/*
 * Delegated property that holds a nullable value and starts at null.
 */
package com.dalvenix.libraries.core.extensions

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class DistinctObservable<T : Any?>: ObservableProperty<T?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) { throw NullPointerException() }
    /**
     * Returning false vetoes the assignment, so setting a value equal to the current one, such as
     * null over null, leaves the property unchanged.
     */
    override fun beforeChange(property: KProperty<*>, oldValue: T?, newValue: T?) = oldValue != newValue
}
