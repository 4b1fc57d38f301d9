/*
 * Lays out a horizontal dropdown row whose title, image and icon views come from an inflated
 * binding, with a hint on the title. The base DropdownView drives inflateLayout and
 * updateIconLayout, and the latter reads the selected item's image and the icon position to
 * reorder children, show or hide the image and set margins in dp.
 */
package com.dalvenix.libraries.core.ui.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ViewCircleImageDropdownBinding
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlin.math.roundToInt

class CircleImageDropdownView(
    context: Context,
    attrs: AttributeSet? = null,
) : DropdownView(context, attrs),
    DalvenixView.HasHint {
    /**
     * Assigned only in inflateLayout, and every view getter below reads it, so they fail until
     * inflation has run.
     */
    private lateinit var binding: ViewCircleImageDropdownBinding

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_transparent_rectangle)
        orientation = HORIZONTAL
        val horizontalPadding = resources.getDimension(R.dimen.standard16).roundToInt()
        val verticalPadding = resources.getDimension(R.dimen.standard12).roundToInt()
        setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    override fun inflateLayout() {
        // Passing this as parent attaches the inflated views straight to this layout.
        binding = ViewCircleImageDropdownBinding.inflate(LayoutInflater.from(context), this)
    }

    override val iconView: ImageView
        get() = binding.icon
    override val imageView: ImageView
        get() = binding.image
    override val titleView: TextView
        get() = binding.selectedText
    /**
     * This layout has no button text view, so it always returns null.
     */
    override val buttonTextView: TextView?
        get() = null

    override fun updateIconLayout() {
        val selectedImage = selected?.getDropdownImage(context)
        // The image shows only when the selected item gives a non-empty image; no selection, a
        // null image or Image.Empty all hide it.
        val isImageVisible = (selectedImage is Image.Empty || selectedImage == null).not()

        // Keep the child order in line with the icon position
        when (iconPosition) {
            // Under START the image must not be the first child, and under END it must be, so
            // reorderChildren runs only when the order disagrees.
            IconPosition.START -> {
                val firstChild = children.first()
                if (firstChild == imageView) reorderChildren()
            }
            IconPosition.END -> {
                val firstChild = children.first()
                if (firstChild != imageView) reorderChildren()
            }
        }

        imageView.visibility = if (isImageVisible) View.VISIBLE else View.GONE
        (imageView.layoutParams as LayoutParams).also {
            // Margins come from the icon position in dp and are converted to pixels; reassigning
            // layoutParams makes the view apply them.
            it.marginStart = iconPosition.imageMarginStart.dpToPx()
            it.marginEnd = iconPosition.imageMarginEnd.dpToPx()
            imageView.layoutParams = it
        }

        iconView?.let {
            (it.layoutParams as LayoutParams).also { params ->
                params.marginStart = iconPosition.iconMarginStart.dpToPx()
                params.marginEnd = iconPosition.iconMarginEnd.dpToPx()
                it.layoutParams = params
            }
        }
    }

    var hint: String
        get() = titleView.hint.toString()
        set(value) {
            titleView.hint = value
        }

    override fun setHintAttribute(hint: String) {
        this.hint = hint
    }
}
