package com.dalvenix.features.registration

import com.dalvenix.libraries.onboarding.BaseOnboardingActivity

class RegistrationActivity : BaseOnboardingActivity() {

    private val themeResId: Int = 2131820548

    /**
     * The value held in themeResId is returned as this activity's navigation graph id.
     */
    override fun getNavGraphId(): Int = themeResId
}
