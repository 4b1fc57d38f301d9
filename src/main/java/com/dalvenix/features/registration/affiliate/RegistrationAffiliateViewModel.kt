/*
 * Saves the chosen referrer id into the shared registration data, then emits a navigation event to
 * the set-PIN screen that carries the phone number.
 */
package com.dalvenix.features.registration.affiliate

import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.libraries.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RegistrationAffiliateViewModel(
    val uiMapper: RegistrationAffiliateUiMapper,
    val registrationData: RegistrationData
) : BaseViewModel() {

    /** Navigation directions for the onboarding fragment to follow. */
    override val events = MutableSharedFlow<Any?>()

    /**
     * Starts as null; state exposes the same flow as a read-only StateFlow.
     */
    val mutableState = MutableStateFlow<RegistrationAffiliateUiState?>(null)
    val state: StateFlow<RegistrationAffiliateUiState?> = mutableState

    fun onContinueTapped(referrerId: String?, phoneNumber: String) {
        // Without a selected affiliate an empty referrer id is stored
        registrationData.referrerId = referrerId ?: ""
        // emit is a suspending call, so it runs in a coroutine bound to the view model's lifetime.
        viewModelScope.launch {
            events.emit(RegistrationAffiliateFragmentDirections.actionToSetPin(phoneNumber))
        }
    }
}
