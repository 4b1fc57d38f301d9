/*
 * Filters text typed into an editable field: it returns the source with each match of a
 * NUL-character pattern replaced, or null to leave the input unchanged.
 */
package com.dalvenix.libraries.core.inputfilter

import android.text.InputFilter
import android.text.Spanned
import kotlin.text.Regex

class ReplaceCharacterInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning null tells the framework to keep the typed text as it is.
        if (source == null || dest == null) return null
        val regex = Regex("\\u0000")
        return source.replace(regex, "\u0000")
    }

}
