/*
 * Exposes a set of account-related values as properties whose accessors read and write
 * PreferencesRepository keys, so values persist instead of living in fields. Verification statuses
 * are stored as strings and mapped through VerificationStatus.from, with "NotVerified" used when a
 * key is absent. The RSA key is kept as a string produced by PreferencesRepository.serialize.
 * clear resets every property, and toString hides the secret key and RSA key.
 */
package com.dalvenix.libraries.onboarding.data

import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PreferenceProperty
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.extraVideoVerificationStatus
import com.dalvenix.libraries.core.user.stringPreference
import com.nimbusds.jose.jwk.RSAKey

class RecoverAccountData(val preferences: PreferencesRepository) {

    var email by preferences.stringPreference("extraEmail")

    /**
     * An absent key passes "NotVerified" into from, so an unset status reads as not verified.
     */
    var emailVerificationStatus: VerificationStatus
        get() = VerificationStatus.from(
            preferences.getString(
                "extraEmailVerificationStatus",
                "NotVerified"
            )
        )
        set(status) {
            // Stores status.value, so a round trip works only if from accepts the same strings
            // that value yields.
            preferences.putString("extraEmailVerificationStatus", status.value)
        }

    var phoneNumber: String by preferences.stringPreference("extraPhoneNumber")

    var phoneNumberVerificationStatus: VerificationStatus
        get() = VerificationStatus.from(
            preferences.getString(
                "extraPhoneNumberVerificationStatus",
                "NotVerified"
            )
        )
        set(status) {
            preferences.putString("extraPhoneNumberVerificationStatus", status.value)
        }

    var applicationId by preferences.stringPreference("extraApplicationId")

    var secretKey by preferences.stringPreference("extraSecretKey")

    // Stored as a serialized string; an empty or unreadable value falls back to the default
    var rsaKey: RSAKey? by PreferenceProperty<RSAKey?>(
        preferences,
        "extraRsaKey",
        null,
        { key: String, default: RSAKey? ->
            try {
                // An empty stored string counts as missing, so deserialize is never called on
                // blank input.
                val stored = getString(key, "").takeIf { it.isNotEmpty() }
                (stored?.let { PreferencesRepository.deserialize(it, key) } as? RSAKey) ?: default
            } catch (e: Exception) {
                // Any deserialization error is logged with its key and turned into default (null)
                // instead of being thrown.
                Logger.logException(Exception("getSerializable, key = $key", e))
                default
            }
        },
        { key: String, value: RSAKey? ->
            putString(key, PreferencesRepository.serialize(value, key) ?: "")
        }
    )

    var loginVideoVerificationStatus by preferences.extraVideoVerificationStatus()

    /**
     * Each assignment goes through its setter, so the reset values are written to preferences;
     * string keys become empty strings rather than being removed.
     */
    fun clear() {
        email = ""
        emailVerificationStatus = VerificationStatus.NOT_VERIFIED
        phoneNumber = ""
        phoneNumberVerificationStatus = VerificationStatus.NOT_VERIFIED
        applicationId = ""
        secretKey = ""
        // The setter writes serialize's result for null, or an empty string, and the getter reads
        // either back as null.
        rsaKey = null
        loginVideoVerificationStatus = -1
    }

    /**
     * Email is left out, and secretKey and rsaKey show only whether they are set.
     */
    override fun toString(): String =
        """
        emailVerified=$emailVerificationStatus,
        phoneNumberVerified=$phoneNumberVerificationStatus,
        phoneNumber=$phoneNumber,
        applicationId=$applicationId,
        secretKey=${if (secretKey.isEmpty()) "" else "<redacted>"},
        rsaKey=${if (rsaKey == null) "null" else "<redacted>"},
        loginVideoVerificationStatus=$loginVideoVerificationStatus,
    """.trimIndent()

    companion object
}
