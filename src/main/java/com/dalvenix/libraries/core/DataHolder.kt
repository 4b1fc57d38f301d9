package com.dalvenix.libraries.core

/**
 * value starts as initialValue; pendingValue starts null and is typed by T, unlike value.
 */
class DataHolder<T>(val initialValue: Boolean?) {

	var value: Boolean? = initialValue

	var pendingValue: T? = null
}
