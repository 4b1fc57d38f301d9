/*
 * Builds the single-line search field in code at construction, setting its background, vertical
 * centering, text appearance, text and hint colors, and padding, so a layout only has to name the
 * class.
 */
package com.dalvenix.features.transactions.list.filter.searchable

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dalvenix.features.transactions.R
import kotlin.math.roundToInt

class FilterSearchView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_search)
        gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setTextAppearance(this, R.style.textAppearanceTitle)
        setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
        setHintTextColor(ContextCompat.getColor(context, R.color.textTertiary))
        maxLines = 1

        // getDimension returns pixels as a float, and rounding keeps the padding as close as
        // possible to that value; for example, 16.5 px becomes 17.
        val horizontal = resources.getDimension(R.dimen.spaces_16).roundToInt()
        val vertical = resources.getDimension(R.dimen.spaces_12).roundToInt()
        setPaddingRelative(horizontal, vertical, horizontal, vertical)
    }
}
