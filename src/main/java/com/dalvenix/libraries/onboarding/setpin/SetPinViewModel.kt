/*
 * Holds the state that the PIN-setup fragment observes: a boolean for biometric availability and a
 * Cipher event flow that tells the fragment to show a biometric prompt. Subclasses implement
 * submitPin, and encryptPin encrypts the pin field with the cipher returned after authentication,
 * then saves the result.
 */
package com.dalvenix.libraries.onboarding.setpin

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.biometric.BiometricsManager
import com.dalvenix.libraries.biometric.CryptographyManager
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import javax.crypto.Cipher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class SetPinViewModel: BaseViewModel(), KoinComponent {
    /**
     * encryptPin reads this field, so it must hold the chosen PIN before a cipher is emitted.
     */
    var pin: String = ""

    var isBiometricReady: Boolean = false

    protected val biometricsManager by inject<BiometricsManager>()

    protected val cryptographyManager by inject<CryptographyManager>()

    /**
     * Evaluated once at construction, so a later change in biometric availability is not
     * reflected.
     */
    protected val mutableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(biometricsManager.isBiometricAvailable())

    val stateFlow: StateFlow<Boolean> = mutableStateFlow

    /**
     * The fragment prompts only for non-null emissions and ignores null.
     */
    protected val mutableEvents = BlockingMutableSharedFlow<Cipher?>(viewModelScope)

    override val events: BlockingMutableSharedFlow<Cipher?> = mutableEvents

    abstract fun submitPin(pin: String, confirmPin: String, biometricsAllowed: Boolean)

    open fun encryptPin(cipher: Cipher) {
        val encryptedData = cryptographyManager.encryptData(pin, cipher)
        biometricsManager.saveEncryptedData(encryptedData)
    }
}
