/*
 * Groups the contracts for the user use cases as nested interfaces, each built on a base use case
 * type that fixes its input and output types; the classes in this package implement them and take
 * their repositories through their constructors.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.base.BaseBlockingOutputUseCase
import com.dalvenix.libraries.core.base.BaseInputUseCase
import com.dalvenix.libraries.core.base.BaseOutputUseCase
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserData

interface UserUseCases {

    interface GetUserData : BaseOutputUseCase<UserData>
    /**
     * This blocking output base is why its implementation overrides invoke instead of a suspending
     * execute.
     */
    interface GetUserDataExists : BaseBlockingOutputUseCase<Boolean>
    interface UpdatePersonalInfoStatus : BaseInputUseCase<PersonalInfoStatus>

    interface GetIsNotificationPromptDisplayed : BaseOutputUseCase<Boolean>
    interface SetIsNotificationPromptDisplayed : BaseInputUseCase<Boolean>

    interface GetSelectedAccountId : BaseOutputUseCase<String>
    /**
     * Takes the account id and returns the repository's Boolean result from the write.
     */
    interface SetSelectedAccountId : BaseUseCase<String, Boolean>

    /**
     * Bundles the key and the value into the single input that SetOnboardingStatus takes.
     */
    data class SetOnboardingStatusParams(val key: OnboardingStatusKey, val flag: Boolean)
    interface GetOnboardingStatus : BaseUseCase<OnboardingStatusKey, Boolean>
    interface SetOnboardingStatus : BaseInputUseCase<SetOnboardingStatusParams>
}
