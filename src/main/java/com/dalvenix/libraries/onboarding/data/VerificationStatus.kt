package com.dalvenix.libraries.onboarding.data

/**
 * A verification state of the phone number or e-mail, stored under its string value.
 */
enum class VerificationStatus(val value: String) {
    NOT_VERIFIED("NotVerified"),
    VERIFICATION_IN_PROGRESS("VerificationInProgress"),
    VERIFIED("Verified");

    companion object {
        /** An unknown value reads as NOT_VERIFIED. */
        fun fromValue(value: String?) = entries.firstOrNull { it.value == value } ?: NOT_VERIFIED

        fun from(value: String?) = fromValue(value)
    }
}
