/*
 * Swaps the onboarding activity's back button icon whenever the navigation controller reports a
 * new destination, taking both drawables and the button from the activity.
 */
package com.dalvenix.libraries.onboarding

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Keeps the activity so each callback can reach its binding and drawables; it only fires once it
 * is added to a NavController.
 */
class DestinationChangeListener(
    private val activity: BaseOnboardingActivity
): NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The start destination shows the close icon, every other destination the back icon
        val drawable = if(controller.graph.startDestinationId == destination.id)
            activity.closeDrawable
        else activity.backDrawable
        activity.binding.backButton.setImageDrawable(drawable)
    }
}
