/*
 * Adds click, bold, color or font styling to one range of a SpannableString, where the range is
 * given as a start index and a length. Each helper returns with no change when start is -1, which
 * is what indexOf gives for a missing substring, so a search result can be passed straight in.
 * Both clickable variants also make their range bold and colored with the resolved color resource.
 */
package com.dalvenix.libraries.core.extensions

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import android.text.style.TypefaceSpan

/**
 * The range ends at start + length, exclusive; for example start 4 and length 5 styles characters
 * 4 through 8.
 */
fun SpannableString.setClickableSpan(
    context: Context,
    start: Int,
    length: Int,
    @ColorRes colorRes: Int,
    tapListener: () -> Unit) {
    if (start == -1) return

    if (start != -1) setSpan(object : NoUnderlineClickableSpan() {
        override fun onClick(widget: View) { tapListener() }
    }, start, start + length, 0)

    setBoldSpan(start, length)
    setColorSpan(start, length, ContextCompat.getColor(context, colorRes))
}

/**
 * Same as setClickableSpan, except that it uses a plain ClickableSpan, which keeps the platform's
 * underlined link drawing.
 */
fun SpannableString.setUnderlineClickableSpan(
    context: Context,
    start: Int,
    length: Int,
    @ColorRes colorRes: Int,
    tapListener: () -> Unit) {
    if (start == -1) return

    if (start != -1) setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) { tapListener() }
    }, start, start + length, 0)

    setBoldSpan(start, length)
    setColorSpan(start, length, ContextCompat.getColor(context, colorRes))
}

fun SpannableString.setBoldSpan(start: Int, length: Int) {
    if (start == -1) return
    setSpan(StyleSpan(Typeface.BOLD), start, start + length, 0)
}

fun SpannableString.setColorSpan(start: Int, length: Int, @ColorInt color: Int) {
    if (start == -1) return
    setSpan(ForegroundColorSpan(color), start, start + length, 0)
}

fun SpannableString.setFontSpan(start: Int, length: Int, typeface: Typeface?) {
    if (start == -1) return
    // With a null typeface the text is left unstyled.
    typeface ?: return

    // From API 28 the span is a TypefaceSpan; older releases use FontSpan.
    val fontSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) TypefaceSpan(typeface)
        else FontSpan(typeface)
    // The font span covers the same exclusive range, start to start + length, as the other
    // helpers.
    setSpan(fontSpan, start, start + length, 0)
}
