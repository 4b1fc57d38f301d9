/*
 * Property delegate that maps a property onto one preference key. Every read calls the getter with
 * the repository, key and default, and every write calls the setter, with nothing cached between
 * calls.
 */
package com.dalvenix.libraries.core.user

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceProperty<T>(
    private val repository: PreferencesRepository,
    private val key: String,
    private val defaultValue: T,
    private val getter: PreferencesRepository.(String, T) -> T,
    private val setter: PreferencesRepository.(String, T) -> Any?) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return getter(repository, key, defaultValue) as T
    }

    /**
     * Whatever the setter returns, such as a commit result, is discarded.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        setter(repository, key, value)
    }
}
