/*
 * Builds a horizontal dropdown row with a title, a button text and an image clipped to a small
 * rounded rectangle. The init block sets the padding and the image's rounded, cropped look once.
 * updateIconLayout, driven by the base DropdownView, then matches child order, image visibility
 * and margins to the icon position and the selected item's image.
 */
package com.dalvenix.libraries.core.ui.dropdown

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ViewSquareImageDropdownBinding
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlin.math.roundToInt

class SquareImageDropdownView(
    context: Context,
    attrs: AttributeSet? = null,
) : DropdownView(context, attrs) {
    private lateinit var binding: ViewSquareImageDropdownBinding

    /**
     * imageView is read in this block, so binding must already be set by inflateLayout before it
     * runs.
     */
    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_transparent_rectangle)
        orientation = HORIZONTAL
        val horizontalPadding = resources.getDimension(R.dimen.standard16).roundToInt()
        val verticalPadding = resources.getDimension(R.dimen.standard12).roundToInt()
        setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        val edgeCornerRadius = 4.dpToPx()
        val imageBackground =
            GradientDrawable().also {
                // Sets the drawable's intrinsic size to 38 by 24 dp with 4 dp corners; the
                // transparent fill serves only as a clipping shape.
                it.setSize(38.dpToPx(), 24.dpToPx())
                it.shape = GradientDrawable.RECTANGLE
                it.cornerRadius = edgeCornerRadius.toFloat()
                it.setColor(Color.TRANSPARENT)
            }
        imageView.background = imageBackground
        // Clipping to the background outline trims the image to those rounded corners, and
        // CENTER_CROP fills the area without distortion.
        imageView.outlineProvider = ViewOutlineProvider.BACKGROUND
        imageView.clipToOutline = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun inflateLayout() {
        binding = ViewSquareImageDropdownBinding.inflate(LayoutInflater.from(context), this)
    }

    override val buttonTextView: TextView
        get() = binding.buttonText
    override val imageView: ImageView
        get() = binding.image
    override val titleView: TextView
        get() = binding.selectedTitle

    override fun updateIconLayout() {
        val selectedImage = selected?.getDropdownImage(context)
        // True when nothing is selected or the item's image is null or Image.Empty; the image view
        // is then GONE.
        val isMissingImage = selectedImage is Image.Empty || selectedImage == null

        // Keep the child order in line with the icon position
        when (iconPosition) {
            // START requires the image not to be the first child, and END requires it to be, so
            // reorderChildren runs only on a mismatch.
            IconPosition.START -> {
                val firstChild = children.first()
                if (firstChild == imageView) reorderChildren()
            }
            IconPosition.END -> {
                val firstChild = children.first()
                if (firstChild != imageView) reorderChildren()
            }
        }

        imageView.visibility = if (isMissingImage.not()) View.VISIBLE else View.GONE

        (imageView.layoutParams as LayoutParams).also {
            it.marginStart = iconPosition.imageMarginStart.dpToPx()
            it.marginEnd = iconPosition.imageMarginEnd.dpToPx()
            imageView.layoutParams = it
        }

        // iconView is not overridden here, so its value comes from the base class; when it is
        // null, only the image margins change.
        iconView?.let {
            (it.layoutParams as LayoutParams).also { params ->
                params.marginStart = iconPosition.iconMarginStart.dpToPx()
                params.marginEnd = iconPosition.iconMarginEnd.dpToPx()
                it.layoutParams = params
            }
        }
    }
}
