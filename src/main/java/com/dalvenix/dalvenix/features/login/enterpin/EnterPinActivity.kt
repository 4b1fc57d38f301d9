/*
 * The activity runs the PIN login screen with optional fingerprint/biometric unlock. On create it
 * clears the login-prompt suppression flag, wires the biometric button and two view model
 * observers, then calls startAuthentication. A published cipherResult opens the biometric prompt,
 * and the cipher it returns decrypts the stored PIN, which is then passed to authenticateUser.
 * After login the view model may publish enrollPrompt, and the dialog callbacks here either
 * request an enrollment cipher or clear biometric data and signal success.
 */
package com.dalvenix.dalvenix.features.login.enterpin

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.dalvenix.dalvenix.libraries.auth.BackgroundForegroundListener
import com.dalvenix.libraries.biometric.authenticate
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnterPinActivity : BaseEnterPinActivity(), BiometricsEnrollDialog.Listener, BiometricsRejectedDialog.Listener {

    override fun hasBackButton() = false

    override val onBiometricError: (() -> Unit)? = null

    override fun onEnableConfirmed() {
        // Both dialog answers write false under this key, so onAuthenticationSuccess stops asking
        // to enroll on later logins.
        enterPinViewModel.preferencesRepository.putBoolean("should_show_biometric_enroll", false)
        enterPinViewModel.enrollCipherEvent.value = enterPinViewModel.cryptographyManager.getCipher()
    }

    override fun onRejectedAcknowledged() {
        enterPinViewModel.preferencesRepository.putBoolean("should_show_biometric_enroll", false)
        enterPinViewModel.biometricsManager.clearBiometricData()
        // Biometric data is cleared first, so login completes with PIN only.
        enterPinViewModel.successEvent.value = Unit
    }

    /**
     * Declining does not finish the flow; acknowledging the rejection dialog continues in
     * onRejectedAcknowledged.
     */
    override fun onEnrollDeclined() = BiometricsRejectedDialog().showSafely(supportFragmentManager)

    override val enterPinViewModel by viewModel<EnterPinViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back handler sets this flag to true before closing, so each new creation of the
        // screen resets it.
        BackgroundForegroundListener.loginPromptSuppressed = false
        biometricButtonView.setDebouncedOnTapListener {
            enterPinViewModel.prepareCipher()
        }
        enterPinViewModel.enrollPrompt.observe(this) {
            BiometricsEnrollDialog().showSafely(supportFragmentManager)
        }
        enterPinViewModel.cipherResult.observe(this) { cipher ->
            authenticate(cipher, 2132017372, 2132017370, null) { newCipher ->
                val model = enterPinViewModel
                val manager = model.biometricsManager
                // Any failure, including doFinal throwing when the GCM tag does not verify, is
                // logged and the stored biometric data is cleared.
                try {
                    // Decrypt the stored PIN with the cipher unlocked by the biometric prompt
                    val encryptedData = manager.getEncryptedData()
                    model.pin = String(newCipher.doFinal(encryptedData.ciphertext), Charsets.UTF_8)
                    model.authenticateUser()
                } catch (e: Exception) {
                    Logger.logException(e)
                    manager.clearBiometricData()
                }
            }
        }

        // Back closes every activity in the task instead of returning to an earlier screen.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                BackgroundForegroundListener.loginPromptSuppressed = true
                finishAffinity()
            }
        })
        enterPinViewModel.startAuthentication()
    }
}
