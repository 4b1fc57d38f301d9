/*
 * Animates a label and the container behind it between two colour schemes. fillAnimations builds
 * three animators that share one start delay and passes them to prepareAnimations. The text colour
 * goes from grey_0 to tealish, the top drawable's tint from dark to whiteText, and the container
 * background from whiteText to dark. resetColors writes the starting colours back at once, without
 * animating. The top drawable's tint is changed only through setDrawableTint, which swaps in a
 * tinted wrapper and keeps the other compound drawables.
 */
package com.dalvenix.libraries.core.views

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import androidx.core.graphics.drawable.DrawableCompat
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ButtonDalvenixImageBinding
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.extensions.animateColor
import com.dalvenix.libraries.core.ui.extensions.prepareAnimations

/**
 * Frame layout holding a label with a top drawable, both read from attrSetB; setTextAttribute from
 * DalvenixView.HasText replaces only the label.
 */
class DalvenixImageButton(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs),
    DalvenixView.HasText {

    /**
     * With attachToRoot true the layout becomes this FrameLayout's child; the apply block runs
     * during construction, so attributes are read before any public method is called.
     */
    private val binding = ButtonDalvenixImageBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    ).apply {
        // Passing defaultValue (0) for both style arguments means no default style is consulted
        // for these attributes.
        context.withStyledAttributes(attrs, R.styleable.attrSetB, defaultValue, defaultValue) {
            // Index 0 of attrSetB is the drawable and index 1 the label; a missing drawable reads
            // as null and leaves no top drawable.
            val buttonDrawable = getDrawable(0)
            homeButtonText.text = getText(1)
            homeButtonText.setCompoundDrawablesWithIntrinsicBounds(null, buttonDrawable, null, null)
        }
    }

    private fun setDrawableTint(color: Int) {
        with(binding.homeButtonText) {
            // The relative array is ordered start, top, end, bottom.
            val compoundDrawable = compoundDrawablesRelative
            // Index 1 holds the top drawable; start, end and bottom are passed through unchanged
            compoundDrawable[1]?.let {
                // DrawableCompat.wrap may return a different object, so the wrapped drawable is
                // set back into the top slot for the tint to show.
                val drawable = DrawableCompat.wrap(it)
                DrawableCompat.setTint(drawable, color)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    compoundDrawable[0],
                    drawable,
                    compoundDrawable[2],
                    compoundDrawable[3]
                )
            }
        }
    }

    /**
     * All three animators get the same startDelay; with delayInMills = 200, each waits 200 ms once
     * started. onAnimationEnd is invoked from the end callback given to prepareAnimations.
     */
    fun fillAnimations(delayInMills: Long = 0, onAnimationEnd: (() -> Unit)? = null) = with(binding) {
        val textColorAnimator = homeButtonText.animateColor(
            "textColor",
            300L,
            delayInMills,
            ContextCompat.getColor(context, R.color.grey_0),
            ContextCompat.getColor(context, R.color.tealish)
        )

        // ofArgb interpolates each colour channel separately, so the tint moves smoothly from dark
        // to whiteText.
        val drawableTintAnimator = ValueAnimator.ofArgb(
            ContextCompat.getColor(context, R.color.dark),
            ContextCompat.getColor(context, R.color.whiteText)
        ).apply {
            startDelay = delayInMills
            addUpdateListener { animator ->
                val color: Int = animator.animatedValue as Int
                duration = 300
                setDrawableTint(color)
            }
        }

        // ofInt alone would interpolate the packed colour ints as plain numbers and pass through
        // unrelated colours; the ArgbEvaluator set below interpolates each channel instead.
        val backgroundTintAnimator = ValueAnimator.ofInt(
            ContextCompat.getColor(context, R.color.whiteText),
            ContextCompat.getColor(context, R.color.dark)
        ).apply {
            startDelay = delayInMills
            duration = 300
            setEvaluator(ArgbEvaluator())
            // Background changes quickly at first and then slows toward the dark colour.
            interpolator = DecelerateInterpolator(2f)
            addUpdateListener { imageContainer.setBackgroundColor(it.animatedValue as Int) }
        }

        imageContainer.prepareAnimations(
            AccelerateDecelerateInterpolator(),
            null,
            { onAnimationEnd?.invoke() },
            textColorAnimator,
            drawableTintAnimator,
            backgroundTintAnimator
        )
    }

    /**
     * Uses the same colours that each animator in fillAnimations starts from, so a later fill
     * begins without a jump.
     */
    fun resetColors() = with(binding) {
        imageContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteText))
        homeButtonText.setTextColor(ContextCompat.getColor(context, R.color.grey_0))
        val drawableTint = ContextCompat.getColor(context, R.color.dark)
        setDrawableTint(drawableTint)
    }

    fun setText(text: CharSequence) {
        binding.homeButtonText.text = text
    }

    /**
     * Meets the HasText contract by delegating to setText, which replaces only the label.
     */
    override fun setTextAttribute(text: String) = setText(text)

    companion object {
        // Used for both defStyleAttr and defStyleRes when reading attrSetB.
        const val defaultValue = 0
    }
}
