/*
 * Handles taps for two unrelated targets, chosen by invokeIndex. Branch 0 advances the onboarding
 * progress bar and animates OnboardingView. Branch 1 selects a parking zone in CityZonesView. The
 * constructor arguments are typed Any and cast per branch, and any other index does nothing.
 */
package com.dalvenix.features.home.onboarding

import android.view.View
import com.dalvenix.features.home.databinding.ViewOnboardingBinding
import com.dalvenix.features.services.parking.pay.CityZoneView
import com.dalvenix.features.services.parking.pay.CityZonesView
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.privateservices.models.Zone

/**
 * One class serves several click targets; invokeIndex picks the branch and fixes what first,
 * second and third must be cast to. The parking quantity's taps run inline in its view.
 */
internal class OnboardingViewClickListener(private val first: Any, private val second: Any, private val third: Any, private val invokeIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (invokeIndex) {
            0 -> {
                val binding = first as ViewOnboardingBinding
                val manager = binding.progressBar
                val onboardingView = second as OnboardingView
                val listener = third as View
                try {
                    // next() runs first, so the check below sees the new step. For example, a move
                    // from 1 to 2 animates step 2, while reaching 3 hides the third view and shows
                    // a close control.
                    manager.next()
                    if (manager.currentStep < 3) {
                        onboardingView.setStep(manager.currentStep)
                        onboardingView.animateStep()
                    } else {
                        listener.visibility = View.GONE
                        // If hasCloseButton is set, closeButton is shown; otherwise
                        // closeIconButton is shown.
                        if (onboardingView.hasCloseButton) {
                            binding.closeButton.visibility = View.VISIBLE
                        } else {
                            binding.closeIconButton.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    // An exception from stepping or animating is only logged, and the tap has no
                    // further effect.
                    Logger.logException(e)
                }
            }
            1 -> {
                val clickedZoneView = first as CityZoneView
                val zoneList = second as CityZonesView
                val zone = third as Zone

                // Only an enabled view updates selectedZone and calls tapListener, so tapping the
                // disabled, already chosen view fires nothing.
                if (clickedZoneView.isEnabled) {
                    zoneList.selectedZone = zone
                    zoneList.tapListener?.invoke(zone)
                }

                // Every view whose zone differs from the tapped one is re-enabled, so earlier
                // selections become tappable again.
                val views = zoneList.zoneViews.filter { it.zone != zone }
                for (otherZoneView in views) {
                    otherZoneView.isEnabled = true
                }

                clickedZoneView.isEnabled = false
                
            }
        }
    }
}
