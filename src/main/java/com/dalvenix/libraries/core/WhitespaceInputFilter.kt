/*
 * Input filter that drops whitespace from inserted text. A SpannableStringBuilder source is edited
 * in place and returned; any other source is rebuilt as a plain String of its non-whitespace
 * characters.
 */
package com.dalvenix.libraries.core

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

class WhitespaceInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        if (source == null)
            return null
        else if (source is SpannableStringBuilder) {
            val sourceAsSpannableBuilder = source
            // Walking backwards keeps lower indices valid after each delete. For "a b" with start
            // 0 and end 3, index 2 stays, index 1 is deleted and index 0 stays, giving "ab".
            for (i in end - 1 downTo start) {
                val currentChar = source[i]
                if (currentChar.isWhitespace()) {
                    sourceAsSpannableBuilder.delete(i, i + 1)
                }
            }
            return source
        } else {
            val filteredStringBuilder = StringBuilder()

            // Only the characters are copied here, so any spans on the source are not carried
            // over.
            for (i in start until end) {
                val currentChar = source[i]
                if (!currentChar.isWhitespace()) {
                    filteredStringBuilder.append(currentChar)
                }
            }
            return filteredStringBuilder.toString()
        }
    }

}
