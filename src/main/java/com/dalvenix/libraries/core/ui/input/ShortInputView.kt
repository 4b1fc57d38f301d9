/*
 * Turns an AppCompatEditText into a single-line input with its own background, vertically centered
 * text, body text style, input text and hint colors, and equal padding.
 */
package com.dalvenix.libraries.core.ui.input

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import kotlin.math.roundToInt

class ShortInputView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        background = ContextCompat.getDrawable(getContext(), R.drawable.air_short_input)
        gravity = Gravity.CENTER_VERTICAL

        // The style comes first so that setTextColor and setHintTextColor override any colors it
        // carries.
        TextViewCompat.setTextAppearance(this, R.style.TextBody)
        setTextColor(ContextCompat.getColor(getContext(), R.color.inputTextColor))
        setHintTextColor(ContextCompat.getColor(getContext(), R.color.inputPlaceholderColor))

        maxLines = 1

        resources.getDimension(R.dimen.normalSpacing).roundToInt()
            .let { padding ->
                setPaddingRelative(padding, padding, padding, padding)
            }
    }

}
