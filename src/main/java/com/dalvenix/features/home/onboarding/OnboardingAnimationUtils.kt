/*
 * Builds an AnimatorSet for the button via fillAnimations, passing a block that makes it visible.
 */
package com.dalvenix.features.home.onboarding

import android.animation.AnimatorSet
import android.view.View
import com.dalvenix.libraries.core.views.DalvenixImageButton

fun DalvenixImageButton.addAnimation(animationDuration: Long): AnimatorSet = fillAnimations(animationDuration, {
    visibility = View.VISIBLE
})
