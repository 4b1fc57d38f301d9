package com.dalvenix.libraries.core.ui

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Always fails: neither reading nor writing the property is supported
private class SwitchCheckedProperty: ReadWriteProperty<Any, Boolean> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        throw NullPointerException()
    }
    /**
     * The value is never stored, since the exception is raised first.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        throw NullPointerException()
    }
}
