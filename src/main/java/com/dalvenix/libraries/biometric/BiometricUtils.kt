/*
 * Shows a biometric prompt bound to a Cipher and reports the result through callbacks.
 * authenticate builds the prompt info (strong biometrics only, a cancel button, no confirmation
 * step) and a callback, then runs the prompt on the main executor, so both callbacks run on the
 * main thread. On success, onSuccess receives the cipher the prompt unlocked; errors go to
 * onError.
 */
package com.dalvenix.libraries.biometric

import android.content.Context
import androidx.annotation.StringRes
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.crypto.Cipher

private fun Context.buildPromptInfo(
    @StringRes titleId: Int,
    @StringRes cancelButtonId: Int,
): BiometricPrompt.PromptInfo {
    return BiometricPrompt.PromptInfo.Builder()
        .setTitle(getString(titleId))
        .setAllowedAuthenticators(BIOMETRIC_STRONG)
        .setNegativeButtonText(getString(cancelButtonId))
        .setConfirmationRequired(false)
        .build()
}

fun FragmentActivity.authenticate(
    cipher: Cipher,
    @StringRes title: Int,
    @StringRes cancel: Int,
    onError: (() -> Unit)? = null,
    onSuccess: (Cipher) -> Unit,
) {
    val executor = ContextCompat.getMainExecutor(this)

    // Wrapping the cipher in a CryptoObject makes the success result carry that cipher once it is
    // authorized for use.
    BiometricPrompt(this, executor, createAuthenticationCallback(onError, onSuccess))
        .authenticate(buildPromptInfo(title, cancel), BiometricPrompt.CryptoObject(cipher))
}

/** The prompt of [authenticate], for callers that build their own BiometricPrompt. */
fun createPromptInfo(context: Context, @StringRes titleId: Int, @StringRes cancelButtonId: Int) =
    context.buildPromptInfo(titleId, cancelButtonId)

fun createAuthenticationCallback(
    onError: (() -> Unit)?,
    onSuccess: (Cipher) -> Unit,
): BiometricPrompt.AuthenticationCallback {
    return object : BiometricPrompt.AuthenticationCallback() {
        /**
         * The error code and message are ignored, so a cancel press and a hardware error both end
         * up in the same onError call.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            onError?.invoke()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            // A result without a cipher is treated as a failed authentication
            result.cryptoObject?.cipher?.let(onSuccess) ?: onAuthenticationError(0, "")
        }
    }
}
