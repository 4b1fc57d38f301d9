/*
 * Reads a dimension from the android package by name, in pixels.
 */
package com.dalvenix.libraries.core.extensions

import android.content.res.Resources
import com.dalvenix.libraries.core.Logger

internal fun Resources.getDimenOrDefault(name: String, default: Int): Int = try {
    // An unknown name gives id 0, and the lookup then throws, so the caller gets the default
    // instead.
    getDimensionPixelSize(getIdentifier(name, "dimen", "android"))
} catch (e: Exception) {
    Logger.logException(e)
    default
}
