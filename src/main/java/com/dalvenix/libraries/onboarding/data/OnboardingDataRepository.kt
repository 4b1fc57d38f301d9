/*
 * Builds the OnboardingData payload for the current device. It reads the model, OS release and
 * device ID, then fetches a push instance token. It generates a fresh 2048-bit RSA key pair and
 * wraps it as a signing JWK that carries every private CRT parameter. It also adds a Base64 copy
 * of the public key. Each call to generateOnboardingData makes a new key pair, and nothing is
 * cached between calls.
 */
package com.dalvenix.libraries.onboarding.data

import android.os.Build
import android.util.Base64
import com.dalvenix.libraries.deviceinfo.DeviceInfo
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.pushnotifications.InstanceIdRepository
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.jwk.KeyOperation
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.util.Base64URL
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPublicKey

class OnboardingDataRepository(
    private val applicationId: String,
    private val rsaKeyUseCase: RSAKeyUseCase,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val instanceIdRepository: InstanceIdRepository
) {

    suspend fun generateOnboardingData(): OnboardingData {
        val deviceInfo = DeviceInfo(Build.MODEL, Build.VERSION.RELEASE, deviceInfoRepository.getDeviceId())
        // A null token becomes an empty string, so deviceToken is never null.
        val instanceToken = instanceIdRepository.getToken() ?: ""

        // Generates a 2048-bit RSA key pair and exports it as a JWK
        val keygen = KeyPairGenerator.getInstance("RSA")
        keygen.initialize(2048)
        val keyPair = keygen.generateKeyPair()

        // These casts need the RSA provider to return CRT-form keys; any other key type throws
        // ClassCastException here.
        val privateKey = keyPair.private as RSAPrivateCrtKey
        val publicKey = keyPair.public as RSAPublicKey

        // Because the private exponent, both primes, both CRT exponents and the coefficient are
        // set, the JWK holds the full private key, not just the public half.
        val rsaKey = RSAKey.Builder(publicKey)
            .privateExponent(Base64URL.encode(privateKey.privateExponent))
            .firstPrimeFactor(Base64URL.encode(privateKey.primeP))
            .secondPrimeFactor(Base64URL.encode(privateKey.primeQ))
            .firstFactorCRTExponent(Base64URL.encode(privateKey.primeExponentP))
            .secondFactorCRTExponent(Base64URL.encode(privateKey.primeExponentQ))
            .firstCRTCoefficient(Base64URL.encode(privateKey.crtCoefficient))
            .algorithm(JWSAlgorithm.RS256)// Indicate the JWK is meant for digital signatures
            .keyOperations(setOf(KeyOperation.SIGN))
            .build()

        // This is the public key's X.509 DER encoding in Base64 with DEFAULT flags, so it wraps
        // every 76 characters and has no BEGIN/END header lines.
        val rsaKeyPublicPEM =
            Base64.encodeToString(rsaKey.toRSAPublicKey().encoded, Base64.DEFAULT)

        return OnboardingData(
            applicationId = applicationId,
            phoneVersion = deviceInfo.phoneVersion,
            operatingSystemVersion = deviceInfo.osVersion,
            deviceId = deviceInfo.deviceId,
            deviceToken = instanceToken,
            rsaKeyPairJWK = rsaKey,
            publicKeyPEM = rsaKeyPublicPEM,
        )
    }
}
