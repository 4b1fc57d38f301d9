package com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDalvenixCardUseCases
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserPartnerParameterInfo
import com.dalvenix.features.services.shared.mapper.PartnerPaymentParameterMapper
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.signature.KeyValuePair
import kotlinx.coroutines.launch

/**
 * Enables the continue button from the credential text and verifies the user before the confirm
 * screen opens.
 */
internal class CheckPartnerDataViewModel(
    private val partnerMapper: PartnerPaymentParameterMapper,
    private val verifyUserUseCase: OrderDalvenixCardUseCases.VerifyUser
) : BaseViewModel2<CheckPartnerDataUiState, CheckPartnerDataEvent>() {

    /**
     * Updates the state when the credential input changes.
     * @param input The current credential input.
     */
    fun onCredentialInputChanged(input: String) {
        // With no current state the lambda yields null instead of creating one; otherwise a fresh
        // state replaces it, so "  " disables the button and "a" enables it.
        updateState { state ->
            state?.let {
                // return new state with updated button enabled status based on whether input is not blank.
                return@let CheckPartnerDataUiState(isNextButtonEnabled = input.isNotBlank())
            }
        }
    }

    /**
     * Verifies the user and emits an event to open the confirm partner data screen.
     * @param username The username of the user to be verified.
     * @param keyValuePair The key-value pair containing the payment parameters to be verified.
     * @param partnerInfo The partner parameters information.
     */
    fun verifyUser(
        username: String,
        keyValuePair: KeyValuePair,
        partnerInfo: UserPartnerParameterInfo?
    ) {
        viewModelScope.launch {
            val verifyUserParams = OrderDalvenixCardUseCases.VerifyUserParams(
                username,
                listOf(keyValuePair)
            )
            val verifyUserResult = verifyUserUseCase.execute(verifyUserParams)
            // A null result ends the coroutine, so the confirm screen opens only after
            // verification succeeds.
            val userProfileInfo = getOrHandleFailure(verifyUserResult!!, null) ?: return@launch
            emitEvent(
                CheckPartnerDataEvent.OpenConfirmPartnerDataScreen(
                    userPartnerInfo = partnerInfo,
                    userProfileInfo = userProfileInfo
                )
            )
        }
    }
}
