/*
 * Base for clickable spans that are drawn with no underline and no link color, so subclasses only
 * supply onClick.
 */
package com.dalvenix.libraries.core.extensions

import android.text.TextPaint
import android.text.style.ClickableSpan

internal abstract class NoUnderlineClickableSpan : ClickableSpan() {
    final override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
