/*
 * Handles biometric enrollment behind a PIN check. When the base PIN flow reports that
 * authentication succeeded, it gets a cipher from the cryptography manager and posts it as the
 * enroll event. Once the base class has enrolled with that cipher, it posts the success event,
 * which the activity turns into RESULT_OK.
 */
package com.dalvenix.dalvenix.features.login.biometricsenroll

import com.dalvenix.dalvenix.features.login.R
import com.dalvenix.dalvenix.features.login.enterpin.BaseEnterPinViewModel
import com.dalvenix.libraries.biometric.BiometricsManager
import com.dalvenix.libraries.biometric.CryptographyManager
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.PreferencesRepository
import javax.crypto.Cipher

internal class BiometricsEnrollPinViewModel(
    biometricsManager: BiometricsManager,
    cryptographyManager: CryptographyManager,
    dispatchers: CoroutineDispatchers,
    sessionController: SessionController,
    preferencesRepository: PreferencesRepository,
) : BaseEnterPinViewModel(
    biometricsManager = biometricsManager,
    cryptographyManager = cryptographyManager,
    dispatchers = dispatchers,
    preferencesRepository = preferencesRepository,
    sessionController = sessionController,
) {

    override fun onAuthenticationSuccess() {
        enrollCipherEvent.value = cryptographyManager.getCipher()
    }

    override fun enrollBiometrics(cipher: Cipher) {
        super.enrollBiometrics(cipher)
        successEvent.value = Unit
    }

    /**
     * For a blocked account this only posts the blocked event and does not stop the flow; the
     * enrollment title is set in every case.
     */
    fun startEnrollment() {
        if (isAccountBlocked) {
            accountBlockedEvent.value = Unit
        }

        titleResource.value = R.string.title_biometrics_enroll
    }

}
