/*
 * Makes AES/GCM encryption ciphers backed by a single Android Keystore key under a fixed alias,
 * creating that key on first use. The key requires user authentication, so a cipher from getCipher
 * must be authorized, for example through authenticate, before encryptData can finish. encryptData
 * returns the ciphertext together with the IV the cipher generated.
 */
package com.dalvenix.libraries.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class CryptographyManager {

    fun getCipher(): Cipher {
        return Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_GCM + "/"
                + KeyProperties.ENCRYPTION_PADDING_NONE
        ).apply {
            // No IV is passed, so the cipher makes a random one, which randomized encryption
            // requires.
            init(
                Cipher.ENCRYPT_MODE,
                getOrCreateSecretKey(),
            )
        }
    }

    fun encryptData(plaintext: String, cipher: Cipher): EncryptedData {
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        // Reading iv after doFinal returns the IV this encryption used; GCM appends its
        // authentication tag to the ciphertext.
        return EncryptedData(ciphertext, cipher.iv)
    }

    private fun getOrCreateSecretKey(): SecretKey {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // getKey returns null when the alias has no entry.
            val secretKey = keyStore.getKey("Dalvenix", null) as SecretKey?

            if (secretKey != null) return secretKey
        } catch (e: Exception) {
            // Fall through and generate a new key
        }

        // This is reached when the key is missing or any keystore step threw; generating under the
        // same alias replaces the entry.
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore",
        )

        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            "Dalvenix",
            KeyProperties.PURPOSE_ENCRYPT or
                KeyProperties.PURPOSE_DECRYPT,
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(true)
            .setUserAuthenticationRequired(true)
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and later, enrolling a new biometric permanently invalidates the
                    // key, and initializing a cipher with it then fails.
                    setInvalidatedByBiometricEnrollment(true)
                }
            }
            .build()

        keyGenerator.init(keyGenParameterSpec)

        return keyGenerator.generateKey()
    }
}
