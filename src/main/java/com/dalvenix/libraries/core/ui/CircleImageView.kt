/*
 * An image view drawn as a centre-cropped circle with a 1dp grey outline. Each corner's radius is
 * set to half of the view's own size. onMeasure then forces a square, so those corners meet as a
 * circle rather than an oval.
 */
package com.dalvenix.libraries.core.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import kotlin.math.max

class CircleImageView(context: Context, attrs: AttributeSet?) : ShapeableImageView(context, attrs) {

	init {
		scaleType = ImageView.ScaleType.CENTER_CROP
		strokeWidth = 1.dpToPx().toFloat()
		strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.greyish))

		val builder = shapeAppearanceModel.toBuilder()
		val relativeCubeRoot = RelativeCornerSize(0.5f)

		builder.setAllCornerSizes(relativeCubeRoot)

		setShapeAppearanceModel(builder.build())
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Example: 40x60 becomes 60x60. The larger side wins and the measure specs are not
		// consulted again.
		val maxSize = max(measuredWidth, measuredHeight)
		setMeasuredDimension(maxSize, maxSize)
	}
}
