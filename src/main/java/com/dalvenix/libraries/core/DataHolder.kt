package com.dalvenix.libraries.core

/**
 * value starts as initialValue; pendingValue starts null; key names what value belongs to.
 */
class DataHolder<T>(val initialValue: T) {

	var value: T = initialValue

	var key: String? = null

	var pendingValue: T? = null
}
