/*
 * Collects a four-digit pin, exchanges it for a session token and reports the outcome through the
 * LiveData fields the view observes. Digits arrive through onDigitEntered, and the fourth digit
 * starts authenticateUser. That method calls refreshToken on the background dispatcher, then
 * switches to the main dispatcher before it touches state or LiveData. A success clears the stored
 * blocked flag, sets authenticated and hands control to the subclass's onAuthenticationSuccess.
 * Error responses clear the pin and raise a blocked, deactivated or remaining-attempts event, and
 * enrollBiometrics encrypts whatever pin is held at that moment.
 */
package com.dalvenix.dalvenix.features.login.enterpin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.biometric.BiometricsManager
import com.dalvenix.libraries.biometric.CryptographyManager
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.session.ErrorType
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.session.TokenResult
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.booleanPreference
import com.dalvenix.libraries.pin.BasePinViewModel
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseEnterPinViewModel(
    val biometricsManager: BiometricsManager,
    val cryptographyManager: CryptographyManager,
    val dispatchers: CoroutineDispatchers,
    val sessionController: SessionController,
    val preferencesRepository: PreferencesRepository,
) : BasePinViewModel() {
    val enrollCipherEvent = MutableLiveData<Cipher>()
    val biometricButtonVisible = MutableLiveData<Boolean>()
    val accountBlockedEvent = MutableLiveData<Unit>()
    val errorCodeEvent = MutableLiveData<Int>()
    val successEvent = MutableLiveData<Unit>()
    val deactivatedEvent = MutableLiveData<Unit>()
    val restartAppEvent = MutableLiveData<Unit>()

    /**
     * Backed by the "is_account_blocked" key with false as the default, so the flag can outlive
     * this view model.
     */
    val accountBlockedPreference = preferencesRepository.booleanPreference("is_account_blocked", false)
    /**
     * Every read and write of this property goes through accountBlockedPreference.
     */
    protected var isAccountBlocked by accountBlockedPreference

    // #region authentication

    var pin = ""
    /**
     * Set to true only on TokenResult.Success and never reset in this class.
     */
    var authenticated: Boolean = false

    abstract fun onAuthenticationSuccess()

    /**
     * Removes the last typed digit, and an empty pin stays empty.
     */
    override fun onBiometricClick() {
        if (pin.isNotEmpty()) {
            pin = pin.dropLast(1)
        }
    }

    /**
     * Input stops at four characters: "123" plus "4" gives "1234" and starts one authentication,
     * and any later digit is ignored until the pin is cleared.
     */
    override fun onDigitEntered(digit: String) {
        if (pin.length != 4) {
            pin += digit

            if (pin.length == 4) {
                authenticateUser()
            }
        }
    }

    /** Clears the typed pin and tells the view to reset, so the next attempt starts from no digits. */
    private fun clearPin() {
        pin = ""
        clearPinEvent.value = Unit
    }

    fun authenticateUser() {
        showLoading()
        viewModelScope.launch(dispatchers.background) {
            val result = sessionController.refreshToken(pin)
            // Pin state and LiveData values are changed only after this switch back to the main
            // dispatcher.
            withContext(dispatchers.main) {
                when (result) {
                    is Either.Left -> {
                        clearPin()
                        // The pin is cleared before the failure is passed on, so a retry starts
                        // from no digits.
                        handleFailure(result.value)
                    }
                    is Either.Right -> {
                        hideLoading()
                        when (val left = result.value) {
                            is TokenResult.Success -> {
                                isAccountBlocked = false
                                authenticated = true
                                onAuthenticationSuccess()
                            }

                            is TokenResult.ErrorResponse -> {
                                clearPin()
                                val remainingLogins = left.remainingLogins
                                // The account is blocked once an invalid grant leaves no login attempts.
                                isAccountBlocked = left.errorType == ErrorType.INVALID_GRANT && remainingLogins == 0

                                // Branch order sets priority: a blocked account wins over
                                // deactivation. INVALID_GRANT with remainingLogins 2 emits 2 on
                                // errorCodeEvent, while a null count with any other error emits
                                // nothing.
                                when {
                                    isAccountBlocked -> accountBlockedEvent.value = Unit
                                    left.errorType == ErrorType.DEACTIVATED -> deactivatedEvent.value = Unit
                                    remainingLogins != null -> errorCodeEvent.value = remainingLogins
                                }
                            }

                            is TokenResult.Error -> clearPin()
                        }
                    }
                }
            }
        }
    }

    /**
     * Encrypts the current pin, so it must run while the pin still holds the digits that just
     * succeeded.
     */
    open fun enrollBiometrics(cipher: Cipher) {
        val encryptedData = cryptographyManager.encryptData(pin, cipher)
        biometricsManager.saveEncryptedData(encryptedData)
    }
}
