package com.dalvenix.features.registration.shared

import com.dalvenix.libraries.core.user.PreferenceProperty
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.stringPreference
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import com.nimbusds.jose.jwk.RSAKey

/**
 * Each field is delegated to the repository under its own "extra" key rather than held in this
 * object.
 */
class RegistrationData(private val repository: PreferencesRepository) {

    private var applicationId by repository.stringPreference("extraApplicationId")

    private var secretKey by repository.stringPreference("extraSecretKey")

    // Stored as a serialized string; unreadable or missing values fall back to null
    private var rsaKey: RSAKey? by PreferenceProperty<RSAKey?>(
        repository,
        "extraRsaKey",
        null,
        PreferencesRepository::getSerializable,
        PreferencesRepository::setSerializable
    )

    private var referrerId by repository.stringPreference("extraReferrerId")

    private var pin by repository.stringPreference("extraPin")

    private var email by repository.stringPreference("extraEmail")

    private var phoneNumber by repository.stringPreference("extraPhoneNumber")

    /**
     * Returns all state to its unregistered form: verification becomes NOT_VERIFIED, the strings
     * are emptied, and the RSA key is nulled rather than blanked.
     */
    fun reset() {
        setVerificationStatus(VerificationStatus.NOT_VERIFIED)
        applicationId = ""
        secretKey = ""
        rsaKey = null
        referrerId = ""
        pin = ""
        email = ""
        phoneNumber = ""
    }

    fun getApplicationId(): String = applicationId

    fun getSecretKey(): String = secretKey

    fun getRsaKey(): RSAKey? = rsaKey

    /**
     * The status is stored as its raw string value. With no stored entry, it reads as
     * "NotVerified".
     */
    fun getVerificationStatus(): VerificationStatus = VerificationStatus.fromValue(
        repository.getString("extraPhoneNumberVerificationStatus", "NotVerified")
    )

    /**
     * This writes the same key that getVerificationStatus reads, storing value.value so that
     * fromValue can map it back.
     */
    fun setVerificationStatus(value: VerificationStatus) {
        repository.putString("extraPhoneNumberVerificationStatus", value.value)
    }

    fun getReferrerId(): String = referrerId

    fun setReferrerId(value: String) {
        referrerId = value
    }

    override fun toString(): String {
        return buildString {
            append("""
                phoneNumberVerified=${getVerificationStatus()},
                applicationId=${getApplicationId()},
                secretKey=${getSecretKey()},
                rsaKey=${getRsaKey()},
                referrerId=${getReferrerId()},
                pin=$pin,
                email=$email,
                phoneNumber=$phoneNumber
            """.trimIndent())
        }
    }
}
