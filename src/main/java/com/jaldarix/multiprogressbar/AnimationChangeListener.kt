/*
 * Callback that receives an animation's changing value as a Float.
 */
package com.jaldarix.multiprogressbar

interface AnimationChangeListener {
    fun onAnimationChanged(value: Float)
}
