package com.dalvenix.features.registration

import com.dalvenix.libraries.onboarding.BaseOnboardingActivity

class RegistrationActivity : BaseOnboardingActivity() {

    private val themeResId: Int = R.navigation.nav_registration

    /**
     * The value held in themeResId is returned as this activity's navigation graph id.
     */
    override fun getNavGraphId(): Int = themeResId
}
