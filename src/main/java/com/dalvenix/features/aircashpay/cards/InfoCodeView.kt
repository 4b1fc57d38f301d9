/*
 * Provides a `ConstraintLayout` card. `@JvmOverloads` gives it both a context-only constructor and
 * a context-plus-attributes constructor, so it can be created in code or inflated from XML.
 */
package com.dalvenix.features.aircashpay.cards

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

internal class InfoCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    fun setText(stringResId: Int) {
        throw NullPointerException()
    }
}
