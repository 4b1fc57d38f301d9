/*
 * Runs the registration SMS-code check on top of the shared onboarding verification view model,
 * keeping verification status, application id and referrer id in the injected RegistrationData
 * rather than in this class. API failures with two specific codes become dedicated error events on
 * the inherited events flow, and every other failure goes to the inherited handleFailure. After
 * verification, checkForAffiliates fetches the application's affiliates and emits the next screen
 * on navigationEvents for the fragment to follow.
 */
package com.dalvenix.features.registration.smscode

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.dalvenix.features.registration.affiliate.RegistrationAffiliateRepository
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeEvent
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeRepository
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeViewModel
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegistrationVerifySmsCodeViewModel(
    private val dispatchers: CoroutineDispatchers,
    repository: VerifySmsCodeRepository,
    private val registrationData: RegistrationData,
    private val affiliateRepository: RegistrationAffiliateRepository
) :
    VerifySmsCodeViewModel(dispatchers, repository) {

    /** The step after verification, which the fragment navigates to. */
    val navigationEvents = MutableSharedFlow<NavDirections>()

    /**
     * This flow supplies no status code, so the getter always returns null.
     */
    override val statusCode: Int?
        get() = null

    override fun onFailure(failure: Failure) {
        if (failure is Failure.ApiError) {
            when (failure.code) {
                10054 -> {
                    // A coroutine is needed because emit suspends; loading is hidden first so the
                    // spinner is gone when the error appears.
                    viewModelScope.launch {
                        hideLoading()
                        events.emit(VerifySmsCodeEvent.ShowEntryCountReachedError)
                    }
                }
                10055 -> {
                    viewModelScope.launch {
                        hideLoading()
                        events.emit(VerifySmsCodeEvent.ShowInvalidCodeError)
                    }
                }
                else -> {
                    // Any other API error code gets the generic handling.
                    handleFailure(failure)
                }
            }
        } else {
            handleFailure(failure)
        }
    }

    override val isEntryCountReached: Boolean
        get() = registrationData.verificationStatus == VerificationStatus.NOT_VERIFIED

    override val isNumberAlreadyVerified: Boolean
        get() = registrationData.verificationStatus == VerificationStatus.VERIFIED

    override fun resetTimer() {
        registrationData.verificationStatus = VerificationStatus.VERIFIED
    }

    override val applicationId: String
        get() = registrationData.applicationId

    override fun setVerificationStatus(verificationStatus: VerificationStatus) {
        // Writing into registrationData is what changes the isEntryCountReached and
        // isNumberAlreadyVerified getters above.
        registrationData.verificationStatus = verificationStatus
    }

    fun checkForAffiliates(applicationId: String) {
        viewModelScope.launch {
            showLoading()
            val result = affiliateRepository.getAffiliates(applicationId)

            // The result is handled on the main dispatcher because it changes loading state and
            // registrationData.
            withContext(dispatchers.main) {
                when (result) {
                    is Either.Left -> handleFailure(result.value)
                    is Either.Right -> {
                        val affiliates = result.value
                        hideLoading()
                        navigationEvents.emit(
                            if (affiliates.size < 2) {
                                // With fewer than two affiliates there is nothing to choose, so
                                // the PIN step comes next; with exactly one, its userId is stored
                                // as referrerId first, and with zero no referrer is set.
                                if (affiliates.size == 1) registrationData.referrerId =
                                    affiliates[0].userId
                                RegistrationVerifySmsCodeFragmentDirections.actionToSetPin(applicationId)
                            } else {
                                // With two or more, the whole list goes to the affiliate screen as
                                // an array argument.
                                RegistrationVerifySmsCodeFragmentDirections.actionToRegistrationAffiliate(
                                    applicationId, affiliates.toTypedArray()
                                )
                            }
                        )
                    }
                }
            }
        }
    }

}
