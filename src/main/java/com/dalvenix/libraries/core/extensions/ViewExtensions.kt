/*
 * View helpers for 250 ms alpha fades, a lazy depth-first walk of descendant views, resource
 * lookups, and backgrounds built from a color and a dimension resource used as the corner radius.
 */
package com.dalvenix.libraries.core.extensions

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.extensions.toPx

/**
 * The alpha is set before the view is made visible, so it never flashes at its old opacity, and
 * startAlpha lets a fade begin from a view that is already partly visible.
 */
fun View.fadeIn(startAlpha: Float = 0f) {
    alpha = startAlpha
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .setDuration(250L)
        .start()
}

/**
 * Visibility is not touched; onEnd gets this view and runs only if the fade ends normally, not
 * when it is cancelled.
 */
fun View.fadeOut(onEnd: (View) -> Unit) {
    animate()
        .alpha(0f)
        .setDuration(250L)
        .withEndAction { onEnd(this) }
        .start()
}

/**
 * All descendant views, depth first.
 */
val ViewGroup.childrenSequence: Sequence<View>
    get() = sequence {
        // Each child is yielded before its own descendants; for children A, which holds A1, and B,
        // the order is A, A1, B.
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            yield(v)
            if (v is ViewGroup) yieldAll(v.childrenSequence)
        }
    }

/**
 * This relies on measuredHeight, so it holds only after a measure pass; for example, fraction 0.5
 * on a 2000 px screen is true above 1000 px.
 */
fun View.isTallerThanScreenFraction(fraction: Double) =
    measuredHeight > resources.displayMetrics.heightPixels * fraction

/**
 * Resolves a color resource by id
 */
fun View.resolveColor(id: Int): Int {
    return ContextCompat.getColor(context, id)
}

/**
 * A method for extending the font creation by id
 */
fun View.resolveFont(resId: Int): Typeface? {
    return ResourcesCompat.getFont(context, resId)
}

fun View.setRoundedBackground(@ColorInt color: Int, radius: Int) {
    // radius is a dimension resource id, not a pixel count; getDimension turns it into pixels.
    val radiusInPixels = context.resources.getDimension(radius)
    val background = PaintDrawable(color)
    background.setCornerRadius(radiusInPixels)
    this.background = background
}

fun View.setColoredBackground(colorHex: String, radius: Int) {
    // When parseColorOrNull gives null, the background is left as it was; otherwise the view gets
    // a fill, a 1.toPx border and rounded corners.
    colorHex.parseColorOrNull()?.let { color ->
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(color)
        backgroundDrawable.setStroke(1.toPx, ContextCompat.getColor(context, R.color.background_secondary))
        backgroundDrawable.cornerRadius = context.resources.getDimension(radius)
        this.background = backgroundDrawable
    }
}

fun View.setRippleForeground() {
    // View.foreground only exists from API 23, so older releases skip this.
    if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) return
    val outValue = TypedValue()
    // Resolves the theme's selectable item background attribute to a drawable resource id.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
}

fun View.clearBackground() {
    // The tint and the color are both cleared, so neither a tint list nor the old drawable shows
    // through.
    backgroundTintMode = PorterDuff.Mode.CLEAR
    backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
    setBackgroundColor(Color.TRANSPARENT)
}

/**
 * Obtains the attributes with defStyleAttr and no default style resource, runs function on the
 * array, and then recycles it.
 */
fun View.withStyledAttributes(
    attrs: AttributeSet?, @StyleableRes attributeIds: IntArray,
    @StyleRes defStyleAttr: Int, function: TypedArray.() -> Unit
) = context.theme.obtainStyledAttributes(attrs, attributeIds, defStyleAttr, 0)
    .apply(function)
    .recycle()
