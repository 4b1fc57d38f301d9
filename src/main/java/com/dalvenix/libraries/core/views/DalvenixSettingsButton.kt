/*
 * A vertical settings row that inflates its item layout into itself. It uses the theme's
 * selectableItemBackground as its background. It fills the label from attrSetB index 1 and the
 * start drawable from index 0; setText and setTextAttribute later replace only the label.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.withStyledAttributes
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewDalvenixSettingsItemBinding
import com.dalvenix.libraries.core.ui.DalvenixView

class DalvenixSettingsButton(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    DalvenixView.HasText {

    /**
     * Property initialisers and init blocks run in declaration order, so the binding exists before
     * init reads the attributes.
     */
    val binding = ViewDalvenixSettingsItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL

        // With resolveRefs true, resourceId holds the drawable resource behind the theme
        // attribute; setBackgroundResource is called on this layout, since TypedValue has no such
        // method.
        with(TypedValue()) {
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                this,
                true
            )
            setBackgroundResource(resourceId)
        }

        // Same indices as DalvenixImageButton, but the drawable goes in the left slot here rather
        // than the top.
        context.withStyledAttributes(attrs, R.styleable.attrSetB, 0, 0) {
            binding.textView.text = getString(1)
            binding.textView.setCompoundDrawablesWithIntrinsicBounds(
                getDrawable(0),
                null, null, null
            )
        }
    }

    fun setText(text: CharSequence) = with(binding) {
        textView.text = text
    }

    override fun setTextAttribute(text: String) = setText(text)
}
