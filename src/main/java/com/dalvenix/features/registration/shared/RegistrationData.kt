/*
 * Persists an in-progress registration in a PreferencesRepository; each property reads and writes
 * its own preference key on every access, so the object caches nothing. reset overwrites those
 * keys, and toString prints the state with sensitive fields masked.
 */
package com.dalvenix.features.registration.shared

import com.dalvenix.libraries.core.user.PreferenceProperty
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.stringPreference
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import com.nimbusds.jose.jwk.RSAKey

class RegistrationData(private val repository: PreferencesRepository) {

    var applicationId by repository.stringPreference("extraApplicationId")

    var secretKey by repository.stringPreference("extraSecretKey")

    // Stored as a serialized string; unreadable or missing values fall back to null
    var rsaKey: RSAKey? by PreferenceProperty<RSAKey?>(
        repository,
        "extraRsaKey",
        null,
        { key: String, default: RSAKey? ->
            getString(key, "").takeIf { it.isNotEmpty() }?.let { PreferencesRepository.deserialize(it, key) } as? RSAKey ?: default
        },
        { key: String, value: RSAKey? -> putString(key, PreferencesRepository.serialize(value, key) ?: "") }
    )

    var referrerId by repository.stringPreference("extraReferrerId")

    var pin by repository.stringPreference("extraPin")

    var email by repository.stringPreference("extraEmail")

    var phoneNumber by repository.stringPreference("extraPhoneNumber")

    /**
     * Overwrites each stored entry rather than removing it: strings become empty and the status
     * becomes NOT_VERIFIED.
     */
    fun reset() {
        verificationStatus = VerificationStatus.NOT_VERIFIED
        applicationId = ""
        secretKey = ""
        // Null is written as an empty string, which the rsaKey getter treats as missing and turns
        // back into null.
        rsaKey = null
        referrerId = ""
        pin = ""
        email = ""
        phoneNumber = ""
    }

    /**
     * A missing key reads as NotVerified before being mapped through VerificationStatus.from.
     */
    var verificationStatus: VerificationStatus
        get() = VerificationStatus.from(
            repository.getString("extraPhoneNumberVerificationStatus", "NotVerified")
        )
        /**
         * This writes the same key that the getter reads, storing value.value so that fromValue
         * can map it back.
         */
        set(value) {
            repository.putString("extraPhoneNumberVerificationStatus", value.value)
        }

    /**
     * Secret key and PIN show as empty when unset and as <hidden> otherwise; the remaining values,
     * including email and phone number, are printed as stored.
     */
    override fun toString(): String {
        return buildString {
            append("""
                phoneNumberVerified=$verificationStatus,
                applicationId=$applicationId,
                secretKey=${if (secretKey.isNullOrEmpty()) "" else "<hidden>"},
                rsaKey=${if (rsaKey == null) "null" else "<hidden>"},
                referrerId=$referrerId,
                pin=${if (pin.isNullOrEmpty()) "" else "<hidden>"},
                email=$email,
                phoneNumber=$phoneNumber
            """.trimIndent())
        }
    }
}
