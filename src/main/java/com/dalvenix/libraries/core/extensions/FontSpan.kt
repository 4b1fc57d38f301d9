/*
 * Span that puts one typeface on its text both when drawing and when measuring, so the measured
 * widths match the drawn glyphs; a null typeface resets the paint to the default.
 */
package com.dalvenix.libraries.core.extensions

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class FontSpan(val typeface: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) { textPaint.typeface = typeface }
    override fun updateMeasureState(textPaint: TextPaint) { textPaint.typeface = typeface }
}
