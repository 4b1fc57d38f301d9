/*
 * Forwards each animated value from a ValueAnimator to a callback, cast to an Int color.
 */
package com.dalvenix.features.registration.affiliate

import android.animation.ValueAnimator

class ColorAnimationListener(val onNextColor: (Int) -> Unit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        onNextColor(animation.animatedValue as Int)
    }
}
