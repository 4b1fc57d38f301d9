package com.dalvenix.libraries.core.views

import android.text.InputFilter
import android.text.Spanned

import java.text.DecimalFormat
import java.text.ParseException

class MoneyInputFilter(private val view: MoneyInputView) : InputFilter {

    /**
     * Returning null keeps the edit as typed, and returning the empty string drops it.
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val badValue = ""
        val goodValue = null
        // The largest accepted value is 9,999,999.99.
        val maxValue = 9.99999999E06

        // Multi-character String input (e.g. pasted text) is also checked on its own against the maximum
        if (end - start > 1) {
            try {
                if (source is String) {
                    // Grouping separators are stripped before parsing.
                    val sourceValue = source
                        .substring(start, end)
                        .replace(view.groupingSeparator.toString(), "")
                    val value = DecimalFormat("#,##0.00").parse(sourceValue)?.toDouble()
                    if (value != null && value > maxValue) {
                        return badValue
                    }
                }
            } catch (ex: ParseException) {
                return badValue
            }
        }

        // The amount that results from the edit is checked against the maximum as well
        if (dest != null && source != null) {
            val resultValue = dest.toString()
                .replaceRange(dstart, dend, source.subSequence(start, end))
                .replace(view.groupingSeparator.toString(), "")
            try {
                val value = DecimalFormat("#,##0.00").parse(resultValue)?.toDouble()
                if (value != null && value > maxValue) {
                    return badValue
                }
            } catch (ex: ParseException) {
                // Partial input such as a lone separator is kept as typed.
            }
        }

        return goodValue
    }

}
