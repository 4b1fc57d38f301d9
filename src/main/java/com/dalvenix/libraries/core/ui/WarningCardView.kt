/*
 * Builds a vertical red rounded card from an inflated layout holding two subtitle and two
 * description text views. Each text view is exposed as a String property, and a property reads
 * back an empty string when its view's text is null.
 */
package com.dalvenix.libraries.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalvenix.libraries.core.ui.databinding.ViewWarningCardBinding

class WarningCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {
    /**
     * The binding's views are added under this card as their parent.
     */
    private val binding = ViewWarningCardBinding.inflate(LayoutInflater.from(context), this)
    var subtitle1: String
        get() = binding.warningText1.text?.toString() ?: ""
        set(value) { binding.warningText1.text = value }
    var subtitle2: String
        get() = binding.warningText2.text?.toString() ?: ""
        set(value) { binding.warningText2.text = value }
    var description1: String
        get() = binding.warningDescription1.text?.toString() ?: ""
        set(value) { binding.warningDescription1.text = value }
    var description2: String
        get() = binding.warningDescription2.text?.toString() ?: ""
        set(value) { binding.warningDescription2.text = value }
    init {
        // Vertical orientation stacks the inflated text views one below another in layout order.
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_rounded_rect_red_red_fa_4dp)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WarningCardView, 0, 0)
        typedArray.recycle()
    }
}
