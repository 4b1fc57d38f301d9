/*
 * Parses a color string such as "#FF0000"; a null receiver gives null, and unparsable text is
 * logged and gives null.
 */
package com.dalvenix.libraries.core.extensions

import android.graphics.Color
import com.dalvenix.libraries.core.Logger

fun String?.parseColorOrNull(): Int? {
  return try {
    this?.let { Color.parseColor(it) }
  } catch (exception: IllegalArgumentException) {
    Logger.logException(exception)
    null
  }
}
