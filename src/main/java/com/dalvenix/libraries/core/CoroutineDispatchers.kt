/*
 * Groups a main and a background dispatcher into one value that can be passed around.
 */
package com.dalvenix.libraries.core

import kotlinx.coroutines.CoroutineDispatcher

data class CoroutineDispatchers(
	val main: CoroutineDispatcher,
	val background: CoroutineDispatcher
)
