/*
 * Shows the shared onboarding success screen for registration, taking its title from the title
 * navigation argument and its description from subtitle.
 */
package com.dalvenix.features.registration.success

import androidx.navigation.fragment.navArgs
import com.dalvenix.libraries.onboarding.success.OnboardingSuccessFragment

class RegistrationSuccessFragment : OnboardingSuccessFragment() {

    private val navArgs: RegistrationSuccessFragmentArgs by navArgs()

    override val title: String
        get() = navArgs.title

    override val description: String
        get() = navArgs.subtitle
}
