/*
 * Draws a circular countdown ring: a full circle in the inner color behind an arc in the outer
 * color whose length follows the last setProgress value, or only a full outer-colored circle once
 * finished is true. Both paints share one stroke width, the larger side times thickness, which is
 * recomputed when thickness is set and when the size changes. Each setter that changes appearance
 * calls invalidate so onDraw repaints.
 */
package com.dalvenix.features.cardsecure.countdown.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalvenix.features.cardsecure.R
import kotlin.math.max

internal class CircularProgressView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    var finished: Boolean = false
        set(value) {
            // Skips the redraw when the flag does not change.
            if (value == field) return
            field = value
            invalidate()
        }

    private val innerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val outerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private var progressAngle = 0f

    var outerColor: Int
        get() = outerPaint.color
        set(color) {
            outerPaint.color = color
            invalidate()
        }

    var innerColor: Int
        get() = innerPaint.color
        set(color) {
            innerPaint.color = color
            invalidate()
        }

    var thickness: Float = VIEW_THICKNESS_DEFAULT
        set(value) {
            field = value

            // When this runs from init before layout, width and height are still 0, so the stroke
            // stays 0 until onSizeChanged; a 200 px view with the default gives about 8.57 px.
            val strokeWidth: Float = max(width, height) * field

            this.innerPaint.strokeWidth = strokeWidth
            this.outerPaint.strokeWidth = strokeWidth

            invalidate()
        }

    init {
        // Styleable indices are 0 for thickness, 1 for the inner color and 2 for the outer color;
        // the typed array is recycled once read.
        context.obtainStyledAttributes(attrs, R.styleable.attributes, 0, 0).apply {
            innerColor  = getColor(1, ContextCompat.getColor(context, R.color.dark_grey))
            outerColor  = getColor(2, ContextCompat.getColor(context, R.color.blue))
            thickness   = getFloat(0, VIEW_THICKNESS_DEFAULT)

            recycle()
        }
    }

    fun setProgress(progress: Float) {
        // Progress 1 gives angle 0 and a full arc; 0.25 gives 270, so the arc starts at 540
        // degrees, the left side, and sweeps 90 degrees clockwise to the top; 0 leaves no arc.
        progressAngle = (1f - progress) * 360f
        
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the stroke inside the view bounds.
        val strokeMargin = outerPaint.strokeWidth / 2f

        // Draw the full outer circle once finished, else the inner background circle
        canvas.drawOval(
            strokeMargin,
            strokeMargin,
            width.toFloat() - strokeMargin,
            height.toFloat() - strokeMargin,
            if (finished) outerPaint else innerPaint
        )

        if (!finished) {
            // Draw outer progress arc
            canvas.drawArc(
                strokeMargin,
                strokeMargin,
                width.toFloat() - strokeMargin,
                height.toFloat() - strokeMargin,
                270f + progressAngle,  // Start from top and move clockwise
                360f - progressAngle,
                false,
                outerPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only handle size changed when width and height have changed
        if (w != oldw || h != oldh) {
            // Uses the current thickness, so a thickness set before layout takes effect here.
            val strokeWidth: Float = max(w, h) * thickness

            this.innerPaint.strokeWidth = strokeWidth
            this.outerPaint.strokeWidth = strokeWidth
        }
    }

    companion object {
        private const val VIEW_THICKNESS_DEFAULT = 0.042857144f
    }
}
