/*
 * Builds a fresh format for the default locale on each call, always showing exactly two fraction
 * digits; for example, 3 formats as 3.00 under an English locale.
 */
package com.dalvenix.libraries.core.views

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

@JvmSynthetic
internal val DEFAULT_DECIMAL_FORMAT: () -> DecimalFormat = {
    (NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat).also {
        it.maximumFractionDigits = 2
        it.minimumFractionDigits = 2
    }
}
