/*
 * DalvenixSmallTag styles a text view as a small all-caps tag. It sets a typeface and text
 * appearance from fixed resource ids and adds 4dp padding on every side. It then draws a rounded
 * background whose color comes from the view's attributes.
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

class DalvenixSmallTag(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        typeface = resolveFont(2131296263)

        isAllCaps = true
        TextViewCompat.setTextAppearance(
            this,
            2132083136
        )
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // The color at index 0 of attrSetC fills the background, with the resolveColor result as
        // the default when the attribute is unset.
        withStyledAttributes(attrs, R.styleable.attrSetC, 0) {
            this@DalvenixSmallTag.setRoundedBackground(
                getColor(0, resolveColor(2131099688)),
                2131166090
            )
        }
    }

    companion object {
        /**
         * Both values are computed once in the companion and shared by every tag.
         */
        val verticalPadding = 4.dpToPx()
        val horizontalPadding = 4.dpToPx()
    }

}
