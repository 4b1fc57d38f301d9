package com.dalvenix.features.home.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvenix.features.home.databinding.ViewOnboardingBinding
import com.dalvenix.features.services.databinding.ViewParkingQuantityBinding
import com.dalvenix.features.services.parking.pay.ParkingQuantityView
import com.dalvenix.features.services.shared.ui.views.AmountGridPicker
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.trackButtonClick
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeFragment
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeUiState
import com.dalvenix.libraries.pin.BasePinActivity
import com.google.android.material.snackbar.Snackbar

/**
 * invokeIndex picks the branch and decides which types first and second must be cast to.
 */
internal class OnboardingActionClickListener(private val invokeIndex: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (invokeIndex) {
            0 -> {
                val binding = first as ViewOnboardingBinding
                val manager = binding.progressBar
                val onboardingView = second as OnboardingView
                try {
                    // At step 3 g() runs twice, otherwise once, before the view takes the new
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
            1 -> {
                ParkingQuantityView.decrementSelection(first as ParkingQuantityView, second as ViewParkingQuantityBinding)
            }
            2 -> {
                AmountGridPicker.selectAmount(first as AmountGridPicker, second as Money, view)
            }
            3 -> {
                val fragment = first as VerifySmsCodeFragment
                fragment.activity?.hideSystemBars()
                // The pending result is cleared before the new code is submitted.
                fragment.viewModel.pendingResult = null
                fragment.submitCode((second as VerifySmsCodeUiState).code)
                fragment.W0().trackButtonClick("NextButton")
            }
            4 -> {
                val activity = first as BasePinActivity
                val digit = second as TextView
                // A new digit hides any earlier PIN error.
                activity.binding.pinErrorLabel.visibility = View.GONE
                val pinCircles = activity.binding.pinCircles
                val filled = pinCircles.filledCount
                // mark the next circle as filled while the pin is not complete
                if (filled != 3) {
                    // For example, with 1 circle filled, the count becomes 2 and circles[2] gets
                    // the filled image.
                    val next = filled + 1
                    pinCircles.filledCount = next
                    (pinCircles.circles[next] as ImageView).setImageResource(2131230979)
                }
                // The digit goes to the view model even when no circle is left to fill.
                activity.viewModel.onDigitEntered(digit.text.toString())
            }
            else -> {
                val bar = first as Snackbar
                (second as View.OnClickListener).onClick(view)
                bar.dismiss()
            }
        }
    }
}
