/*
 * Handles the continue tap on the confirm-phone screen: on the background dispatcher it shows
 * loading, sends the stored number through the repository when needed, then emits a navigation
 * event to SMS-code verification. It works through the fragment's view model state: loadingState,
 * uiState, recoverAccountData and events.
 */
package com.dalvenix.features.recoveraccount.phone.confirm

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.recoveraccount.NavigationRecoverAccountDirections
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.launch

class ContinueButtonClickListener(
    private val fragment: ConfirmPhoneNumberFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        // Without a screen name the tap does nothing: no loading, no request and no navigation.
        val key = fragment.screenName ?: kotlin.run { return }

        with(viewModel) {
            viewModelScope.launch(dispatchers.background) {
                loadingState.emit(true)

                val recoverAccountData = recoverAccountData
                val phoneNumber = uiState.value.phoneNumber
                // Send the number again unless it is already verified
                if (recoverAccountData.phoneNumber != phoneNumber ||
                    recoverAccountData.phoneNumberVerificationStatus == VerificationStatus.NOT_VERIFIED
                ) {
                    // If getOrHandleFailure yields null, the coroutine ends here, so loadingState
                    // is not reset and no navigation event is emitted.
                    phoneNumberRepository.setPhoneNumber(recoverAccountData.phoneNumber)
                        .run { getOrHandleFailure() ?: return@launch }
                }

                loadingState.emit(false)

                NavigationRecoverAccountDirections
                    .actionToVerifySmsCode(recoverAccountData.phoneNumber, key)
                    .apply { events.emit(this) }
            }
        }
    }
}
