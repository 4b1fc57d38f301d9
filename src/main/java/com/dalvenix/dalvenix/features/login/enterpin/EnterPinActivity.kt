package com.dalvenix.dalvenix.features.login.enterpin

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.dalvenix.dalvenix.libraries.auth.BackgroundForegroundListener
import com.dalvenix.libraries.biometric.authenticateWithCipher
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnterPinActivity : BaseEnterPinActivity(), BiometricsEnrollDialog.Listener, BiometricsRejectedDialog.Listener {

    override fun hasBackButton() = false

    override fun getCipherProvider() = null

    override fun onEnableConfirmed() {
        viewModel.biometricsManager.apply {
            preferences.putBoolean("should_show_biometric_enroll", false)
        }
        viewModel.loadingState.value = viewModel.cryptographyManager.defaultState()
    }

    /**
     * Declining enrollment stops future prompts, removes any enrollment and still completes login.
     */
    override fun onRejectedAcknowledged() {
        viewModel.biometricsManager.apply {
            preferences.putBoolean("should_show_biometric_enroll", false)
            clearEnrollment()
        }
        viewModel.successEvent.value = Unit
    }

    override fun onEnrollDeclined() = BiometricsRejectedDialog().showSafely(supportFragmentManager)

    private val viewModel by viewModel<EnterPinViewModel>()

    override val enterPinViewModel get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset on every creation, so an earlier back-press exit (which sets it true) doesn't keep
        // suppressing the login prompt.
        BackgroundForegroundListener.loginPromptSuppressed = false
        biometricButtonView.setDebouncedOnTapListener {
            viewModel.prepareCipher()
        }
        viewModel.enrollPrompt.observe(this) {
            BiometricsEnrollDialog().showSafely(supportFragmentManager)
        }
        viewModel.cipherResult.observe(this) { cipher ->
            authenticateWithCipher(cipher, 2132017372, 2132017370, null) { newCipher ->
                val model = viewModel
                val manager = model.biometricsManager
                try {
                    // Decrypt the stored PIN with the cipher unlocked by the biometric prompt
                    val encryptedData = manager.loadEncryptedData()
                    // The decrypted bytes are the PIN as UTF-8; it is stored and passed through
                    // onPinChanged before authenticateUser runs with it.
                    model.pin = String(newCipher.doFinal(encryptedData.cipherText), Charsets.UTF_8)
                    model.onPinChanged()
                    model.authenticateUser()
                } catch (e: Exception) {
                    Logger.error(e)
                    // Any failure here, such as a GCM tag mismatch, drops the enrollment instead
                    // of retrying with the same stored data.
                    manager.clearEnrollment()
                }
            }
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Set before finishAffinity so the flag is already true when the whole task closes
                // instead of returning to a previous screen.
                BackgroundForegroundListener.loginPromptSuppressed = true
                finishAffinity()
            }
        })
        // Runs last, once the observers and back handling are in place.
        viewModel.startAuthentication()
    }
}
