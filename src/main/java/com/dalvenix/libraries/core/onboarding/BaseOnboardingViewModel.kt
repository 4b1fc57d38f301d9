/*
 * Backs the onboarding screens: its one action records an onboarding key as done, through the
 * injected SetOnboardingStatus use case, inside launch.
 */
package com.dalvenix.libraries.core.onboarding

import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.user.usecases.UserUseCases

class BaseOnboardingViewModel(
    val setOnboardingStatus: UserUseCases.SetOnboardingStatus
) : BaseViewModel2<Unit, Unit>() {

    /**
     * Always stores true for the key. The caller does not wait, and the use case result is not
     * read.
     */
    fun setOnboardingStatusFlag(key: OnboardingStatusKey) {
        launch {
            setOnboardingStatus(UserUseCases.SetOnboardingStatusParams(key, true))
        }
    }
}
