/*
 * Connects the shared SMS-code view model to recovery state: each overridden property, resetTimer
 * and setVerificationStatus read or write RecoverAccountData. Failures first pass through a small
 * map from API error codes to screen events, and anything unmatched goes to the base
 * handleFailure.
 */
package com.dalvenix.features.recoveraccount.smscode

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeEvent
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeRepository
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeViewModel
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.launch

internal class RecoverAccountVerifySmsCodeViewModel(
    dispatchers: CoroutineDispatchers,
    verifySmsCodeRepository: VerifySmsCodeRepository,
    private val recoverAccountData: RecoverAccountData
) : VerifySmsCodeViewModel(dispatchers, verifySmsCodeRepository) {

    override val applicationId: String
        get() = recoverAccountData.applicationId

    /**
     * Both flags come from one status: VERIFIED makes this true, NOT_VERIFIED makes
     * isEntryCountReached true, and any other value leaves both false.
     */
    override val isNumberAlreadyVerified: Boolean
        get() =
            recoverAccountData.phoneNumberVerificationStatus == VerificationStatus.VERIFIED

    override val isEntryCountReached: Boolean
        get() = recoverAccountData.phoneNumberVerificationStatus ==
                VerificationStatus.NOT_VERIFIED

    override val statusCode: Int?
        get() = recoverAccountData.loginVideoVerificationStatus

    /**
     * Writes VERIFIED, so isNumberAlreadyVerified reads true afterwards.
     */
    override fun resetTimer() {
        recoverAccountData.phoneNumberVerificationStatus = VerificationStatus.VERIFIED
    }

    override fun setVerificationStatus(status: VerificationStatus) {
        recoverAccountData.phoneNumberVerificationStatus = status
    }

    override fun onFailure(failure: Failure) {
        if (!handleApiErrors(failure)
        ) {
            handleFailure(failure)
        }
    }

    /**
     * Returns true only when an event is chosen: an ApiError with code 10060 yields
     * ShowInvalidCodeError, while code 10061 or any non-ApiError failure returns false.
     */
    private fun handleApiErrors(failure: Failure): Boolean {
        var event: VerifySmsCodeEvent? = null
        if (failure is Failure.ApiError) {
            event = when (failure.code) {
                10059 -> VerifySmsCodeEvent.ShowEntryCountReachedError
                10060 -> VerifySmsCodeEvent.ShowInvalidCodeError
                else -> null
            }
        }

        event?.let {
            // Emitting suspends, so it runs in viewModelScope; loading is switched off before the
            // event is sent.
            viewModelScope.launch {
                loadingState.emit(false)
                events.emit(it)
            }
        }

        return event != null
    }

    companion object
}
