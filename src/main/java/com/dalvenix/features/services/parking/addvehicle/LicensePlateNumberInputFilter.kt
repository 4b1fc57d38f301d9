package com.dalvenix.features.services.parking.addvehicle

import android.text.InputFilter
import android.text.Spanned

/**
 * Allows letters, digits, '-' and space. isLetterOrDigit accepts any Unicode letter, not only
 * ASCII.
 */
internal class LicensePlateNumberInputFilter : InputFilter {

    private val allowedSeparators = listOf('-', ' ')

    // Rejects the inserted text when its first character is neither a letter, a digit nor an allowed separator
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? =
        if (source == null) {
            null
        } else {
            if (start < end) {
                // Only the first inserted character is checked, so pasted text is kept or dropped
                // whole.
                val char = source[start]
                if (!char.isLetterOrDigit() && !allowedSeparators.contains(char)) ""
                else null
            } else {
                // Deletions insert nothing and always pass.
                null
            }
        }
}
