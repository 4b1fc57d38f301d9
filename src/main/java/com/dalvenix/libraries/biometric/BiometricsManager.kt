/*
 * Keeps the biometric-protected secret and its on/off state in PreferencesRepository.
 * saveEncryptedData stores the IV and the ciphertext as Base64 and turns biometrics on.
 * getEncryptedData decodes them back, and clearBiometricData blanks both and turns biometrics off.
 * Both writing methods set the enroll flag to false.
 */
package com.dalvenix.libraries.biometric

import android.content.Context
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import com.dalvenix.libraries.core.user.PreferencesRepository

class BiometricsManager(
    context: Context,
    private val preferences: PreferencesRepository,
) {

    private val biometricManager = BiometricManager.from(context)

    fun isBiometricAvailable(): Boolean {
        return biometricManager.canAuthenticate(BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS
    }

    fun isBiometricEnabled(): Boolean {
        // If the device no longer offers strong biometrics, this returns false even while the
        // stored flag is still true.
        return isBiometricAvailable() && preferences.getBoolean(IS_BIOMETRIC_ENABLED, false)
    }

    fun saveEncryptedData(encryptedData: EncryptedData) {
        preferences.putString(
            USERS_IV_VECTOR,
            Base64.encodeToString(encryptedData.initializationVector, Base64.NO_WRAP),
        )
        preferences.putString(
            USERS_PIN,
            Base64.encodeToString(encryptedData.ciphertext, Base64.NO_WRAP),
        )
        preferences.putBoolean(
            IS_BIOMETRIC_ENABLED,
            true,
        )
        preferences.putBoolean(
            SHOULD_SHOW_BIOMETRIC_ENROLL,
            false,
        )
    }

    fun getEncryptedData(): EncryptedData {
        val pin = Base64.decode(preferences.getString(USERS_PIN, ""), Base64.NO_WRAP)
        val iv = Base64.decode(preferences.getString(USERS_IV_VECTOR, ""), Base64.NO_WRAP)
        // The arrays go back in constructor order: ciphertext first, then IV.
        return EncryptedData(pin, iv)
    }

    fun clearBiometricData() {
        preferences.putString(USERS_IV_VECTOR, "")
        preferences.putString(USERS_PIN, "")
        preferences.putBoolean(IS_BIOMETRIC_ENABLED, false)
        preferences.putBoolean(SHOULD_SHOW_BIOMETRIC_ENROLL, false)
    }

    companion object {
        const val IS_BIOMETRIC_ENABLED = "is_biometric_enabled"
        const val SHOULD_SHOW_BIOMETRIC_ENROLL = "should_show_biometric_enroll"
        const val USERS_PIN = "usersPin"
        const val USERS_IV_VECTOR = "usersIvVector"
    }
}
