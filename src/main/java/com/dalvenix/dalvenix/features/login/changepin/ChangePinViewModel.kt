/*
 * Runs a three-step PIN change: digits build the old PIN, then the new PIN, then its confirmation,
 * four digits each, and mode says which one is being filled. When the confirmation matches, both
 * PINs are hashed and sent to the repository. On success the new PIN is encrypted with the cipher,
 * if one is set, and saved through the biometrics manager before successSignal fires. A mismatch
 * or API error 1130 goes through resetPin and starts again at the old PIN.
 */
package com.dalvenix.dalvenix.features.login.changepin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.dalvenix.features.login.R
import com.dalvenix.libraries.biometric.BiometricsManager
import com.dalvenix.libraries.biometric.CryptographyManager
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.PinHasher
import com.dalvenix.libraries.pin.BasePinViewModel
import javax.crypto.Cipher
import kotlinx.coroutines.launch

internal class ChangePinViewModel(
    private val repository: ChangePinRepository,
    val biometricsManager: BiometricsManager,
    val cryptographyManager: CryptographyManager
) : BasePinViewModel() {

    val newPinSignal = MutableLiveData<Cipher>()
    val resetSignal = MutableLiveData<Unit>()
    val failureSignal = MutableLiveData<Unit>()
    val successSignal = MutableLiveData<Unit>()

    override fun handleFailure(failure: Failure) {
        // API error code 1130 restarts the whole flow from the old PIN and raises failureSignal.
        // Every other failure clears the confirmation entry and goes to the base handling.
        if (failure is Failure.ApiError && failure.code == 1130) {
            hideLoading()
            resetPin()
            failureSignal.value = Unit
        } else {
            // Mode stays REENTER_NEW, so the user retypes only the confirmation while the old and
            // new PINs are kept.
            reenteredPin = ""
            clearPinEvent.value = Unit
            super.handleFailure(failure)
        }
    }

    /**
     * Plain digits stay in memory here, and only their hashes go into the request body.
     */
    private var oldPin: String = ""
    private var newPin: String = ""
    private var reenteredPin: String = ""

    private var mode = ChangePinMode.ENTER_OLD

    /**
     * Set from outside after biometric authentication. While it is null, a successful change is
     * not stored for biometric login.
     */
    var cipher: Cipher? = null

    /**
     * Removes the last digit of the PIN for the current mode, for example oldPin "123" becomes
     * "12". An empty entry gives null, so nothing changes.
     */
    override fun onBiometricClick() {
        val pin = when {
            mode == ChangePinMode.ENTER_OLD && oldPin.isNotEmpty() -> oldPin
            mode == ChangePinMode.ENTER_NEW && newPin.isNotEmpty() -> newPin
            mode == ChangePinMode.REENTER_NEW && reenteredPin.isNotEmpty() -> reenteredPin
            else -> null
        }

        pin?.run {
            val trimmed = dropLast(1)
            // Write the shortened PIN back to the one being entered in the current mode
            when (mode) {
                ChangePinMode.ENTER_OLD -> oldPin = trimmed
                ChangePinMode.ENTER_NEW -> newPin = trimmed
                else -> reenteredPin = trimmed
            }
        }
    }

    override fun onDigitEntered(digit: String) {
        when (mode) {
            ChangePinMode.ENTER_OLD -> {
                oldPin += digit
                // On the fourth digit, for example "1","2","3","4" giving "1234", entry moves to
                // the next step and the shown PIN is cleared so that step starts empty.
                if (oldPin.length == 4) {
                    mode = ChangePinMode.ENTER_NEW
                    titleResource.value = R.string.change_pin_enter_new_pin
                    clearPinEvent.value = Unit
                }
            }
            ChangePinMode.ENTER_NEW -> {
                newPin += digit
                if (newPin.length == 4) {
                    mode = ChangePinMode.REENTER_NEW
                    titleResource.value = R.string.change_pin_confirm_new_pin
                    clearPinEvent.value = Unit
                }
            }
            ChangePinMode.REENTER_NEW -> {
                reenteredPin += digit
                if (reenteredPin.length == 4) {
                    // The old PIN is not compared here; the server checks it.
                    if (newPin == reenteredPin) {
                        // Loading is hidden here only on success; a failed call goes through
                        // handleFailure.
                        showLoading()
                        viewModelScope.launch {
                            repository.changePin(
                                ChangePinRequestBody(
                                    oldPin = PinHasher.hashPin(oldPin),
                                    newPin = PinHasher.hashPin(newPin)
                                )
                            ).getOrHandleFailure()?.also {
                                hideLoading()
                                // The plain new PIN is encrypted with the authenticated cipher so
                                // it can be recovered later through biometrics.
                                cipher?.also {
                                    biometricsManager.saveEncryptedData(
                                        cryptographyManager.encryptData(
                                            newPin,
                                            it
                                        )
                                    )
                                }
                                successSignal.value = Unit
                            }

                        }
                    } else {
                        // A confirmation that differs, for example new "1234" and confirm "1243",
                        // discards all three entries rather than only the confirmation.
                        resetPin()
                    }
                }
            }

        }
    }

    /**
     * Returns to the first step with all entries empty. resetSignal lets the screen react to a
     * restart, separately from the title and clear events.
     */
    private fun resetPin() {
        mode = ChangePinMode.ENTER_OLD
        oldPin = ""
        newPin = ""
        reenteredPin = ""
        titleResource.value = R.string.change_pin_enter_old_pin
        clearPinEvent.value = Unit
        resetSignal.value = Unit
    }
}
