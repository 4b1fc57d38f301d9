/*
 * Fills the shared onboarding success screen with a title and description taken from the
 * navigation arguments this fragment was opened with.
 */
package com.dalvenix.features.recoveraccount.succes

import androidx.navigation.fragment.navArgs
import com.dalvenix.libraries.onboarding.success.OnboardingSuccessFragment

class RecoverAccountSuccessFragment: OnboardingSuccessFragment() {
    private val navArgs: RecoverAccountSuccessFragmentArgs by navArgs()

    override val title: String get() = navArgs.title

    override val description: String get() = navArgs.subtitle
}
