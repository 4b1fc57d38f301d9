/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel: at density
 * 2.625, 4 dp is 10.5 and becomes 11.
 */
package com.dalvenix.libraries.core.ui.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to pixels on the system's display metrics, rounded. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Every alias below returns dpToPx().
 */
val Int.dpToPx: Int get() = dpToPx()
val Int.dp: Int get() = dpToPx()
fun Int.dp(): Int = dpToPx()
val Int.toPx: Int get() = dpToPx()
fun Int.toPx(): Int = dpToPx()
fun Int.toPixels(): Int = dpToPx()
val Int.dpToPixel: Int get() = dpToPx()
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()
