package com.dalvenix.libraries.onboarding.data

import com.nimbusds.jose.jwk.RSAKey

/**
 * The device's details and the fresh key pair that a registration or recovery sends.
 */
data class OnboardingData(
    val applicationId: String,
    val phoneVersion: String,
    val operatingSystemVersion: String,
    val deviceId: String,
    val deviceToken: String,
    val rsaKeyPairJWK: RSAKey,
    val publicKeyPEM: String
)
