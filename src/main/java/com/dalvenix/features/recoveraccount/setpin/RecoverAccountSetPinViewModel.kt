/*
 * Drives the PIN step of account recovery. submitPin has two paths. If the biometric-ready flag is
 * already set, it skips the server. Otherwise it runs on the background dispatcher: it sets the
 * PIN with the stored phone number, refreshes the session with that PIN, then clears the recovery
 * data. Both paths end in finishRecoverAccount. That method either emits a cipher for biometric
 * use, or clears biometric data and publishes the UI state.
 */
package com.dalvenix.features.recoveraccount.setpin

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.onboarding.setpin.SetPinViewModel
import javax.crypto.Cipher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RecoverAccountSetPinViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: RecoverAccountSetPinRepository,
    private val userDataRepository: UserDataRepository,
    private val sessionController: SessionController
) : SetPinViewModel() {
    /**
     * Stays null until recovery finishes. A non-null value carries the personal info status, taken
     * from stored user data or from the setPin response.
     */
    private val uiState = MutableStateFlow<RecoverAccountSetPinUiState?>(null)
    val uiStateFlow: StateFlow<RecoverAccountSetPinUiState?> = uiState

    /**
     * Calls the base implementation first, then publishes state using the status read from locally
     * stored user data rather than from a server response.
     */
    override fun encryptPin(cipher: Cipher) {
        super.encryptPin(cipher)
        uiState.value =
            RecoverAccountSetPinUiState(
                userDataRepository.loadUserData().personalInfoStatus
            )
    }

    override fun submitPin(pin: String, confirmPin: String, useBiometric: Boolean) {
        this.pin = pin
        // This flag is set only after setPin and the token refresh both succeed below, so a later
        // submit skips both network calls.
        if (isBiometricReady) {
            repository.recoverAccountData.clear()
            val personalInfoStatus = userDataRepository.loadUserData().personalInfoStatus
            viewModelScope.launch {
                finishRecoverAccount(useBiometric, personalInfoStatus)
            }
            return
        }
        // A failed setPin returns before the refresh, and a failed refresh returns before
        // isBiometricReady is set, so the next submit retries both calls.
        viewModelScope.launch(dispatchers.background) {
            showLoading()
            val userData = getOrHandleFailure(repository.setPin(pin, repository.recoverAccountData.phoneNumber), null)
                ?: return@launch
            getOrHandleFailure(sessionController.refreshToken(pin), null)
                ?: return@launch
            isBiometricReady = true
            // Cleared only after both calls succeed, because setPin above reads phoneNumber from
            // it.
            repository.recoverAccountData.clear()
            val personalInfoStatus = userData.personalInfoStatus
            // Launched without the background dispatcher, so finishing runs on viewModelScope's
            // main dispatcher.
            viewModelScope.launch {
                finishRecoverAccount(useBiometric, personalInfoStatus)
            }
            hideLoading()
        }
    }

    private suspend fun finishRecoverAccount(
        useBiometric: Boolean,
        personalInfoStatus: PersonalInfoStatus
    ) {
        // Both conditions are required; otherwise stored biometric data is cleared and recovery
        // finishes with the PIN alone.
        if (biometricsManager.isBiometricAvailable() && useBiometric) {
            mutableEvents.emit(cryptographyManager.getCipher())
        } else {
            biometricsManager.clearBiometricData()
            uiState.value = RecoverAccountSetPinUiState(personalInfoStatus)
        }
    }
}
