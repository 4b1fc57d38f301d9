/*
 * Draws a toggle switch as a rounded track clipped to the padded bounds, with a round thumb whose
 * horizontal place follows progress from 0 to 1. setChecked stores the state, notifies the
 * listener and clears the animation clock. The next onDraw restarts the clock and keeps
 * invalidating, moving progress along a decelerating curve over 100 ms until it reaches the end
 * for the current state.
 */
package com.dalvenix.libraries.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import kotlin.math.max
import kotlin.math.min

class Switch @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
): View(context, attributeSet), Checkable {
    companion object {
        private const val DEFAULT = 0
    }
    private val interpolator = DecelerateInterpolator()
    private var animationStartTime = 0L
    private var progress: Float = 0f
    private var checked: Boolean = false
    private val thumbPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.white)
    }
    private val onTrackPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.teal)
    }
    private val offTrackPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.grey)
    }
    private val trackRect = RectF()
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null
    init {
        // isClickable is read during construction, so it reflects the clickable attribute from
        // XML; a switch that is not clickable there gets no click-to-toggle listener.
        if (isClickable) {
            setOnClickListener { toggle() }
        }
    }
    override fun isChecked(): Boolean = checked
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero is the marker set by setChecked, so the first frame after a change stamps the start
        // time here.
        if (animationStartTime == 0L) {
            animationStartTime = System.currentTimeMillis()
        }
        trackRect.set(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            width.toFloat() - paddingEnd,
            height.toFloat() - paddingBottom
        )
        canvas.withClip(trackRect) {
            drawRoundRect(
                trackRect, height / 2.0f, height / 2.0f,
                if (checked) onTrackPaint else offTrackPaint
            )
            drawThumb(this)
        }
        // Keep redrawing until the thumb reaches the end matching the checked state (100 ms animation)
        if ((checked && progress < 1) || (!checked && progress > 0)) {
            val value = (System.currentTimeMillis() - animationStartTime) / 100.0f
            val clampedValue = max(0.0f, min(value, 1.0f))
            // Example: 50 ms after the start the clamped value is 0.5, and the default decelerate
            // curve gives 0.75, so progress is 0.75 when checked and 0.25 when unchecked.
            progress = if (checked) {
                interpolator.getInterpolation(clampedValue)
            } else {
                1 - interpolator.getInterpolation(clampedValue)
            }
            invalidate()
        }
    }
    private fun drawThumb(canvas: Canvas) {
        val rect = trackRect
        canvas.withTranslation(rect.left, rect.top) {
            val size = min(rect.height(), rect.width())
            // Example: with a 36 px square the padding is 4 px and the thumb 28 px. On a 72 px
            // wide track the offset is progress times 36, so centerX moves from 18 to 54.
            val padding = size * 0.11111111f
            val thumbSize = size * 0.7777778f
            val centerOffset = progress * (rect.width() - padding * 2 - thumbSize)
            val centerX = padding + thumbSize / 2 + centerOffset
            val centerY = rect.height() / 2
            val radius = thumbSize / 2
            drawOval(
                centerX - radius, centerY - radius, centerX + radius, centerY + radius, thumbPaint
            )
        }
    }
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        onCheckedChangeListener?.invoke(checked)
        animationStartTime = 0
        invalidate()
    }
    override fun toggle() {
        setChecked(!checked)
    }
}
