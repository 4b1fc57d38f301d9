/*
 * Handles the continue button. It submits only when the screen name is set and the normalized view
 * text equals the number in uiState. The work runs on the background dispatcher, shows the loader,
 * and ends by emitting navigation to SMS code verification.
 */
package com.dalvenix.features.recoveraccount.phone.enter

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.recoveraccount.NavigationRecoverAccountDirections
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.launch

internal class ContinueButtonClickListener(
    private val fragment: BaseEnterPhoneNumberFragment
): View.OnClickListener {
    override fun onClick(v: View?) {
        val model = fragment.viewModel
        val normalizedPhoneNumber = fragment.phoneInputViewHelper.getNormalizedNumber(fragment.binding.phoneInputView.phoneNumber)
        val screenName = fragment.screenName
        val uiStateValue = model.uiState.value
        if (screenName == null || uiStateValue.phoneNumber.isNullOrBlank()) return
        val phoneNumber = uiStateValue.phoneNumber
        // If the view text and the stored state differ, for example before onInputChanged has
        // caught up, the click does nothing.
        if (normalizedPhoneNumber != phoneNumber) return
        model.viewModelScope.launch(model.dispatchers.background) {
            model.actions.emit(EnterPhoneNumberAction.ShowLoader)
            // Skip the request when this number is already known and verified
            val verifyNumberForRecover = model.recoverAccountData.run {
                // This is true for a new number, or for the same number still NOT_VERIFIED. The
                // same number with any other status skips the request.
                this.phoneNumber != phoneNumber || phoneNumberVerificationStatus == VerificationStatus.NOT_VERIFIED
            }
            if (verifyNumberForRecover) {
                val result = model.submitPhoneNumber(phoneNumber)
                // A null result returns before the HideLoader and navigation below.
                model.getOrHandleFailure(result) ?: return@launch
            }
            model.actions.emit(EnterPhoneNumberAction.HideLoader)
            model.events.emit(NavigationRecoverAccountDirections.actionToVerifySmsCode(phoneNumber, screenName))
        }
    }
}
