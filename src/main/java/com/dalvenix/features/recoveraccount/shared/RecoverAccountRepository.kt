/*
 * Starts account recovery by email or by phone number. Both public methods generate fresh
 * onboarding data and build a RecoverBody with the recovery flag 1 and the installation id. They
 * then pass it to the private recover. On success, recover clears the request signer's cached key.
 * It fills the shared recoverAccountData with the new key pair, the applicationId and secretKey,
 * the contact used, and NOT_VERIFIED statuses. recoverAccountData is public so later steps can
 * read it.
 */
package com.dalvenix.features.recoveraccount.shared

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.onboarding.data.OnboardingDataRepository
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import com.dalvenix.libraries.signature.RequestSigner
import com.nimbusds.jose.jwk.RSAKey

class RecoverAccountRepository(
    private val onboardingDataRepository: OnboardingDataRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    val recoverAccountData: RecoverAccountData,
    private val requestSigner: RequestSigner,
    private val apiService: RecoverAccountApiService
) {
    /**
     * On Left, the failure is returned unchanged and neither the signer nor recoverAccountData is
     * touched, so earlier state survives a failed attempt.
     */
    private suspend fun recover(
        recoverBody: RecoverBody,
        rsaKey: RSAKey,
        phoneNumber: String?,
        email: String?
    ): Either<Failure, Unit> =
        when (val result = apiService.recover(recoverBody)) {
            is Either.Left -> result
            is Either.Right -> {
                val response = result.value
                // reset cached signing state
                requestSigner.rsaKey = null
                requestSigner.signer.privateKey = null
                // Stores the key pair generated alongside this request's public key PEM, so the
                // stored key matches what the server received.
                recoverAccountData.rsaKey = rsaKey
                recoverAccountData.applicationId = response.applicationId
                recoverAccountData.secretKey = response.secretKey
                // Only the contact actually used is overwritten; for example, recovering by email
                // leaves a previously stored phoneNumber in place.
                phoneNumber?.let { recoverAccountData.phoneNumber = it }
                email?.let { recoverAccountData.email = it }
                // Both statuses reset on every successful recover, whichever contact was used, so
                // each attempt starts with neither verified.
                recoverAccountData.emailVerificationStatus = VerificationStatus.NOT_VERIFIED
                recoverAccountData.phoneNumberVerificationStatus = VerificationStatus.NOT_VERIFIED
                Either.Right(Unit)
            }
        }

    suspend fun recoverByEmail(email: String): Either<Failure, Unit> {
        val onboardingData = onboardingDataRepository.generateOnboardingData()
        // A null installation id is sent as an empty string rather than omitted.
        val uniqueInstallationId = deviceInfoRepository.uniqueInstallationId.orEmpty()
        val recoverBody =
            RecoverBody(
                onboardingData.applicationId,
                onboardingData.phoneVersion,
                onboardingData.operatingSystemVersion,
                onboardingData.deviceId,
                onboardingData.deviceToken,
                onboardingData.publicKeyPEM,
                1, // recover
                email = email,
                uniqueInstallationID = uniqueInstallationId
            )
        // phoneNumber is null here, so recover keeps any stored phone number and only updates the
        // email.
        return recover(
            recoverBody,
            onboardingData.rsaKeyPairJWK,
            phoneNumber = null,
            email = email
        )
    }

    suspend fun recoverByPhoneNumber(phoneNumber: String): Either<Failure, Unit> {
        val onboardingData = onboardingDataRepository.generateOnboardingData()
        val uniqueInstallationId = deviceInfoRepository.uniqueInstallationId.orEmpty()
        val recoverBody =
            RecoverBody(
                onboardingData.applicationId,
                onboardingData.phoneVersion,
                onboardingData.operatingSystemVersion,
                onboardingData.deviceId,
                onboardingData.deviceToken,
                onboardingData.publicKeyPEM,
                1, // recover
                phoneNumber = phoneNumber,
                uniqueInstallationID = uniqueInstallationId
            )
        // email is null here, so recover updates only the phone number, which the set PIN step
        // later reads.
        return recover(
            recoverBody,
            onboardingData.rsaKeyPairJWK,
            phoneNumber = phoneNumber,
            email = null
        )
    }

}
