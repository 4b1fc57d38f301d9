/*
 * Returns a read-only delegate whose every read throws NullPointerException.
 */
package com.dalvenix.libraries.core.ui.extensions

import kotlin.properties.ReadOnlyProperty

fun <T, V> listenerInstance(): ReadOnlyProperty<T, V> =
    ReadOnlyProperty { _, _ -> throw NullPointerException() }
