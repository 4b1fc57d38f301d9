package com.dalvenix.features.registration

import com.dalvenix.libraries.onboarding.BaseOnboardingFragment

/**
 * Base class for the fragments of the Registration flow.
 */
abstract class BaseRegistrationFragment : BaseOnboardingFragment() {
    /**
     * Empty companion; extensions can be declared on BaseRegistrationFragment.Companion.
     */
    companion object {}
}
