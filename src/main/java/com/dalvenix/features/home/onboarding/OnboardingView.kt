package com.dalvenix.features.home.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.ViewOnboardingBinding

/**
 * The first-time tour of the home buttons: one text per step, the steps' progress bar, and next
 * and previous controls; the listener animates each step's buttons and hears when the tour ends.
 */
class OnboardingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = ViewOnboardingBinding.inflate(LayoutInflater.from(context), this, true)
    private val steps = resources.getStringArray(R.array.home_onboarding_steps)
    private var step = 0

    /** The last step offers the close button; without it, the close icon. */
    val hasCloseButton = true
    var listener: AnimationControlListener? = null

    init {
        binding.nextButton.setOnClickListener(OnboardingViewClickListener(binding, this, binding.nextButton, 0))
        binding.previousButton.setOnClickListener(OnboardingActionClickListener(0, binding, this))
        binding.closeButton.setOnClickListener { finish() }
        binding.closeIconButton.setOnClickListener { finish() }
    }

    fun setStep(step: Int) {
        this.step = step
    }

    fun animateStep() {
        binding.stepText.text = steps[step]
        listener?.onStepSelected(step)
    }

    fun start() {
        isVisible = true
        setStep(binding.progressBar.currentStep)
        animateStep()
    }

    private fun finish() {
        isVisible = false
        listener?.onAnimationEnd()
    }
}
