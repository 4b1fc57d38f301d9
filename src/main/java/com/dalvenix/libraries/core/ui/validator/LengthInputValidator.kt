/*
 * Accepts input whose length, after trimming both ends, lies within the inclusive range
 * minLength..maxLength.
 */
package com.dalvenix.libraries.core.ui.validator

import android.text.TextUtils

class LengthInputValidator(val minLength: Int = 0, val maxLength: Int = Int.MAX_VALUE, value: String) : InputValidator(value) {

    /**
     * Construction throws IllegalArgumentException if minLength is negative, maxLength is zero or
     * less, or maxLength is below minLength.
     */
    init {
        require(minLength >= 0) { "Parameter minLength has to be non-negative number." }
        require(maxLength > 0) { "Parameter maxLength has to be positive number." }
        require(maxLength >= minLength) { "Parameter maxLength has to be greater or equal to minLength." }
    }

    override fun isValid(input: String): Boolean {
        // Trimming drops characters up to and including space from both ends, so "  ab " counts as
        // 2 and passes when minLength is 2.
        val inputLength = TextUtils.getTrimmedLength(input)
        return minLength <= inputLength && inputLength <= maxLength
    }
}
