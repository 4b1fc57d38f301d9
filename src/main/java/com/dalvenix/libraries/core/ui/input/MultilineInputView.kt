/*
 * Turns an AppCompatEditText into a multiline input. The init block sets its background, even
 * padding, end ellipsizing, body text style and input colors, and limits it to five lines.
 */
package com.dalvenix.libraries.core.ui.input

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import kotlin.math.roundToInt

class MultilineInputView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        background = ContextCompat.getDrawable(getContext(), R.drawable.air_input_default)

        // getDimension returns a float in pixels, and setPadding needs whole pixels, so the value
        // is rounded to the nearest int.
        resources.getDimension(R.dimen.doubleSpacing).roundToInt()
            .let { padding ->
                setPadding(padding, padding, padding, padding)
            }

        ellipsize = TextUtils.TruncateAt.END

        // The text appearance is applied before the colors, so the explicit text and hint colors
        // below override any color the style sets.
        TextViewCompat.setTextAppearance(this, R.style.TextBody)
        setTextColor(ContextCompat.getColor(getContext(), R.color.inputTextColor))
        setHintTextColor(ContextCompat.getColor(getContext(), R.color.inputPlaceholderColor))

        maxLines = 5
    }

    /**
     * Wraps the [text] into a [android.text.SpannableStringBuilder] and sets it as the
     * content of this view.
     */
    fun setText(text: String) {
        super.setText(SpannableStringBuilder(text))
    }

}
