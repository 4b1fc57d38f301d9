package com.dalvenix.features.registration

import com.dalvenix.libraries.onboarding.BaseOnboardingActivity

class RegistrationActivity : BaseOnboardingActivity() {

    private val navGraphId: Int = R.navigation.nav_registration

    /**
     * The value held in navGraphId is returned as this activity's navigation graph id.
     */
    override fun getNavGraphId(): Int = navGraphId
}
