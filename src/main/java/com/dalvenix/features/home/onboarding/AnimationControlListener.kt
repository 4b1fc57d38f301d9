/*
 * Callback for onboarding step selection and animation end events.
 */
package com.dalvenix.features.home.onboarding

interface AnimationControlListener {
    fun onStepSelected(newStep: Int)
    fun onAnimationEnd()
}
