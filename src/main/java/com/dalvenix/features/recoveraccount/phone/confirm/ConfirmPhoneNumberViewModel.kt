package com.dalvenix.features.recoveraccount.phone.confirm

import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.recoveraccount.NavigationRecoverAccountDirections
import com.dalvenix.features.recoveraccount.phone.PhoneNumberUiState
import com.dalvenix.features.recoveraccount.shared.SetPhoneNumberRepository
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConfirmPhoneNumberViewModel(
    val dispatchers: CoroutineDispatchers,
    val recoverAccountData: RecoverAccountData,
    val phoneNumberRepository: SetPhoneNumberRepository
) : BaseViewModel() {

    /** Navigation directions for the onboarding fragment to follow. */
    override val events = MutableSharedFlow<Any?>()

    /**
     * Seeded from the stored number so the screen shows the stored number before onResume runs.
     */
    val uiState = MutableStateFlow(PhoneNumberUiState(recoverAccountData.phoneNumber))

    /**
     * Re-reads the stored number on every resume, so a number changed on the new-number screen appears on
     * return.
     */
    fun onResume() {
        viewModelScope.launch {
            uiState.update {
                val phoneNumber = recoverAccountData.phoneNumber
                it.copy(phoneNumber = phoneNumber)
            }
        }
    }

    /**
     * requestCode is passed unchanged to the new-number destination; emitting on events leaves
     * navigation to the screen.
     */
    fun onNewPhoneNumberTapped(requestCode: Int) {
        viewModelScope.launch {
            NavigationRecoverAccountDirections
                .actionToEnterNewPhoneNumber(requestCode)
                .apply { events.emit(this) }
        }
    }
}
