// Stand-in for the MultiProgressBar view of an outside library (com.jaldarix.multiprogressbar; not served by
// any registry; its AnimationHandler and AnimationChangeListener are in src/main/java): a bar that fills in
// singleDisplayTime seconds once started, and steps moved by next and previous, with the members that the app calls.
package com.jaldarix.multiprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class MultiProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs), AnimationChangeListener {

    private var singleDisplayTime = 1f
    private var progress = 0f
    private val trackPaint = Paint().apply { color = Color.LTGRAY }
    private val progressPaint = Paint().apply { color = Color.DKGRAY }
    private val progressAnimation = object : AnimationHandler() {}.also { it.animationChangeListener = this }

    /** The step shown, from 0 to [STEPS]. */
    var currentStep = 0
        private set

    fun next() {
        if (currentStep < STEPS) currentStep++
    }

    fun previous() {
        if (currentStep > 0) currentStep--
    }

    /** Seconds that the bar takes to fill. */
    fun setSingleDisplayTime(seconds: Float) {
        singleDisplayTime = seconds
    }

    fun start() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = (singleDisplayTime * 1000).toLong()
            addUpdateListener { progressAnimation.animationChangeListener?.onAnimationChanged(it.animatedValue as Float) }
        }.start()
    }

    override fun onAnimationChanged(value: Float) {
        progress = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), progressPaint)
    }

    private companion object {
        const val STEPS = 3
    }
}
