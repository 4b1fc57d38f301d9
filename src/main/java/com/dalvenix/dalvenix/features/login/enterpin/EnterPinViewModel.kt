/*
 * The view model decides whether biometric unlock is offered and builds the decrypt cipher.
 * startAuthentication is the entry point: blocked accounts get accountBlockedEvent and no
 * biometric setup. Otherwise an enabled biometric login shows the button and runs prepareCipher.
 * prepareCipher either publishes cipherResult for the activity or, when the keystore key fails,
 * deletes it, hides the button and clears biometric data.
 */
package com.dalvenix.dalvenix.features.login.enterpin

import androidx.lifecycle.MutableLiveData
import com.dalvenix.dalvenix.features.login.R
import com.dalvenix.libraries.biometric.BiometricsManager
import com.dalvenix.libraries.biometric.CryptographyManager
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.PreferencesRepository
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class EnterPinViewModel(
    biometricsManager: BiometricsManager,
    cryptographyManager: CryptographyManager,
    dispatchers: CoroutineDispatchers,
    sessionController: SessionController,
    preferencesRepository: PreferencesRepository
) : BaseEnterPinViewModel(
    biometricsManager, cryptographyManager, dispatchers, sessionController, preferencesRepository
) {
    val enrollPrompt = MutableLiveData<Unit>()
    val cipherResult = MutableLiveData<Cipher>()

    override fun enrollBiometrics(cipher: Cipher) {
        super.enrollBiometrics(cipher)
        successEvent.value = Unit
    }

    /**
     * The preference defaults to true, so with biometrics available the first login raises
     * enrollPrompt. Once either dialog has stored false, later logins go straight to successEvent.
     */
    override fun onAuthenticationSuccess() {
        if (biometricsManager.isBiometricAvailable() &&
            preferencesRepository.getBoolean("should_show_biometric_enroll", true)
        ) {
            enrollPrompt.value = Unit
        } else {
            successEvent.value = Unit
        }
    }

    fun prepareCipher() {
        val encryptedData = biometricsManager.getEncryptedData()
        val iv = encryptedData.initializationVector

        // Decryption only succeeds if this transformation, the key alias and the 128-bit tag
        // length match those used when the PIN was encrypted.
        var cipher: Cipher? = Cipher.getInstance("AES/GCM/NoPadding")

        // The AndroidKeyStore must be loaded with null before entries can be read.
        val key = KeyStore.getInstance("AndroidKeyStore").run { load(null); getKey("Dalvenix", null) }

        try {
            // An init failure, such as a key the system has invalidated, is handled by deleting
            // the alias.
            cipher!!.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        } catch (ex: Exception) {
            // The stored key can't be used any more, so remove it from the keystore
            val javaKeyStore = KeyStore.getInstance("AndroidKeyStore")
            javaKeyStore.load(null)
            javaKeyStore.deleteEntry("Dalvenix")
            cipher = null
        }

        // The cipher is null only when the catch ran.
        if (cipher == null) {
            biometricButtonVisible.value = false
            biometricsManager.clearBiometricData()
        } else {
            cipherResult.value = cipher
        }
    }

    fun startAuthentication() {
        if (isAccountBlocked) {
            accountBlockedEvent.value = Unit
        }
        // The title is set for blocked accounts too, but the early return leaves biometric button
        // visibility untouched.
        titleResource.value = R.string.enter_PIN
        if (isAccountBlocked) return
        if (biometricsManager.isBiometricEnabled()) {
            biometricButtonVisible.value = true
            prepareCipher()
        } else {
            biometricButtonVisible.value = false
        }
    }
}
