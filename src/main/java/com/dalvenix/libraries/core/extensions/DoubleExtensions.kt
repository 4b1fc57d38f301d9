/*
 * Range check and fixed-decimal formatting for nullable Doubles; null is never in range.
 */
package com.dalvenix.libraries.core.extensions

import java.text.DecimalFormat

fun Double?.isInRange(min: Double, max: Double) = this?.let { it in min..max } ?: false

/**
 * Pads or rounds to exactly the given decimals in the default locale, so 1234.5 with 2 gives
 * "1,234.50" in English.
 */
fun Double?.formatWithDecimals(decimals: Int): String = DecimalFormat().run {
  minimumFractionDigits = decimals
  maximumFractionDigits = decimals
  format(this@formatWithDecimals)
}.toString()
