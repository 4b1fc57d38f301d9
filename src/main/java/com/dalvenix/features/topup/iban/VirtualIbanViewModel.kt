/*
 * Loads the virtual IBAN account data while a loading state is shown, then fetches the user's
 * personal-info status, and publishes both together as one UI state. Tapping the verify-profile
 * button emits an event to open profile verification.
 */
package com.dalvenix.features.topup.iban

import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.iban.VirtualIbanAccountStatus
import com.dalvenix.libraries.iban.usecases.IbanUseCases
import com.dalvenix.libraries.profile.usecases.ProfileUseCases

internal class VirtualIbanViewModel(
    private val personalInfoStatusUseCase: ProfileUseCases.GetUserPersonalInfoStatus,
    private val virtualIbanDataUseCase: IbanUseCases.GetVirtualIbanAccountData
) : BaseViewModel2<VirtualIbanUiState, VirtualIbanAction>() {

    init {
        launch {
            setLoading()
            // A null result from the use case leaves accountData null, so every account field in
            // the state below is also null.
            val accountData = virtualIbanDataUseCase()?.let { getOrHandleFailure(it, null) }
            setIdle()

            // When the status is null the coroutine ends here, after loading was already cleared,
            // so no new state is set.
            val profileInfoStatus = personalInfoStatusUseCase() ?: return@launch

            setState(
                VirtualIbanUiState(
                    personalInfoStatus = profileInfoStatus,
                    bic = accountData?.bic,
                    iban = accountData?.iban,
                    firstName = accountData?.firstName,
                    lastName = accountData?.lastName,
                    status = accountData?.status?.let { code ->
                        // A null status leaves accountStatus null rather than FAILED.
                        // Unknown status codes are treated as failed
                        VirtualIbanAccountStatus.values().firstOrNull { status -> status.code == code }
                            ?: VirtualIbanAccountStatus.FAILED
                    }
                )
            )
        }
    }

    fun onVerifyProfileButtonTapped() {
        launch {
            emitEvent(VirtualIbanAction.OpenProfileVerificationScreen)
        }
    }
}
