package com.dalvenix.features.home.onboarding

import android.view.View
import com.dalvenix.features.home.databinding.ViewOnboardingBinding
import com.dalvenix.libraries.core.Logger

/**
 * invokeIndex picks the branch and decides which types first and second must be cast to. The
 * other screens' taps that once shared this class (parking quantity, amount grid, SMS code, PIN
 * digits, snackbar action) run inline in their own classes.
 */
internal class OnboardingActionClickListener(private val invokeIndex: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (invokeIndex) {
            0 -> {
                val binding = first as ViewOnboardingBinding
                val manager = binding.progressBar
                val onboardingView = second as OnboardingView
                try {
                    // At step 3 previous() runs twice, otherwise once, before the view takes the new
                    // current step.
                    if (manager.currentStep == 3) {
                        manager.previous()
                    }
                    manager.previous()

                    onboardingView.setStep(manager.currentStep)
                    onboardingView.animateStep()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }
    }
}
