/*
 * Holds one slide's text and image resource ids, plus a mutable flag recording whether its
 * animation has played.
 */
package com.dalvenix.features.intro.onboarding

data class OnboardingSlide(
    val titleResId: Int,
    val subtitleResId: Int,
    val animRawId: Int,
    val drawableResId: Int,
    var isAnimPreviewed: Boolean = false
)
