/*
 * Hosts the profile verification navigation graph on the shared verification base, giving it a
 * scope-injected data holder and fixed step counts.
 */
package com.dalvenix.features.profileverification.profile

import android.os.Bundle
import com.dalvenix.features.profileverification.base.BaseVerificationActivity
import com.dalvenix.features.profileverification.getVerificationScope

class ProfileVerificationActivity : BaseVerificationActivity<VerificationDataHolder>() {

    override val dataHolder: VerificationDataHolder by getVerificationScope().inject()

    override val navGraphId = R.navigation.profile_nav_graph

    override val currentStep = 2

    override val totalSteps = 8

    override val maxSteps = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The static flag is overwritten on every creation, so it reflects the flow of the most
        // recently created instance.
        verificationRequired = isRegistrationFlow
    }

    companion object {
        @JvmField
        var verificationRequired = false
    }
}
