/*
 * Animates a ProgressBar by moving its progress from a start value to an end value on each
 * animation frame.
 */
package com.dalvenix.libraries.core.animation

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressBarAnimation(
    private val progressBar: ProgressBar,
    private val startProgress: Float,
    private val endProgress: Float) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        // For example, start 20, end 80 and time 0.5 give 50; toInt then drops any fraction.
        val value = startProgress + (endProgress - startProgress) * interpolatedTime
        progressBar.progress = value.toInt()
    }
}
