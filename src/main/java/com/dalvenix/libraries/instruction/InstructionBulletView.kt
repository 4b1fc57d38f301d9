/*
 * Custom view that shows a title and a list of bullet lines inflated from a layout. Setting
 * titleResId writes the resolved string into the title text view. Setting itemsResIds builds one
 * styled TextView per resource, appends it to the container and colours each line's first
 * character blue.
 */
package com.dalvenix.libraries.instruction

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.dalvenix.libraries.core.extensions.setColorSpan
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.hint.R
import com.dalvenix.libraries.hint.databinding.ViewInstructionBulletBinding

class InstructionBulletView : ConstraintLayout {
    private val binding: ViewInstructionBulletBinding

    var titleResId: Int? = null
        set(value) {
            // A null assignment is ignored, so the text and the stored id both keep their previous
            // values.
            if (value != null) {
                binding.text.text = context.getString(value)
                field = value
            }
        }

    var itemsResIds: List<Int>? = null
        set(value) {
            // Existing children of the container are not removed here, so assigning twice appends
            // a second set of lines.
            value?.forEach { resId ->
                TextView(context).apply {
                    id = View.generateViewId()
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_NappyFox_Roboto)
                    typeface = ResourcesCompat.getFont(context, R.font.roboto)

                    SpannableString(context.getString(resId)).apply {
                        setColorSpan(0, 1, ContextCompat.getColor(context, R.color.blue))
                        text = this
                    }

                    // Only the top padding changes, which puts 12dp of space above each line.
                    setPadding(this.paddingLeft, dpToPx(12), this.paddingRight, this.paddingBottom)
                    binding.container.addView(this)
                }
            }
            field = value
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_instruction_bullet, this)
        binding = ViewInstructionBulletBinding.bind(this)
    }

    companion object
}
