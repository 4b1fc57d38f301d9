/*
 * DalvenixTagView styles a text view as a tag with a rounded background. Its typeface and text
 * appearance come from fixed resource ids, and its padding is 12dp horizontal and 4dp vertical.
 * The fill color comes from the first styleable attribute or a resolved default.
 */
package com.dalvenix.libraries.core.views.aircashtag

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.extensions.resolveFont
import com.dalvenix.libraries.core.extensions.setRoundedBackground
import com.dalvenix.libraries.core.extensions.withStyledAttributes
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class DalvenixTagView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    init {
        typeface = resolveFont(2131296257)

        TextViewCompat.setTextAppearance(
            this,
            2132083071
        )
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        withStyledAttributes(attrs, R.styleable.attrSetC, 0) {
            this@DalvenixTagView.setRoundedBackground(
                getColor(0, resolveColor(2131099688)),
                2131166087
            )
        }
    }

    /**
     * setBackgroundColor is overridden so that a color change redraws the rounded background with
     * the same second argument as in init, keeping the shape.
     */
    override fun setBackgroundColor(color: Int) {
        setRoundedBackground(color, 2131166087)
    }

    companion object {
        val verticalPadding = 4.dpToPx()
        /**
         * The horizontal padding is wider than DalvenixSmallTag's 4dp.
         */
        val horizontalPadding = 12.dpToPx()
    }
}
