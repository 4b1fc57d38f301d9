/*
 * Registers a user with the backend. It builds a request body from freshly generated onboarding
 * data and the installation id, then sends it. On success it clears the request signer's cached
 * keys and writes the new key pair and the server-issued credentials into the shared registration
 * data. Failures are returned unchanged and leave all stored state untouched.
 */
package com.dalvenix.features.registration.info

import com.dalvenix.features.registration.RegistrationApiService
import com.dalvenix.features.registration.shared.RegisterUserBody
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.onboarding.data.OnboardingDataRepository
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import com.dalvenix.libraries.signature.RequestSigner

 class InfoRepository(
    private val onboardingDataRepository: OnboardingDataRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val requestSigner: RequestSigner,
    private val registrationData: RegistrationData,
    private val registrationApiService: RegistrationApiService,
) {
    /**
     * Returns the API's Left value as it is, or Right(Unit) once the registration data has been
     * updated; a null userDetectionToken is passed through as the captcha token.
     */
    suspend fun registerUser(
        email: String,
        phoneNumber: String,
        userDetectionToken: String?
    ): Either<Failure, Unit> {
        // Generated once per call, so the public key sent and the key pair stored on success both
        // come from this single result.
        val generatedData = onboardingDataRepository.generateOnboardingData()
        // A missing installation id is sent as an empty string rather than null.
        val deviceId = deviceInfoRepository.uniqueInstallationId.orEmpty()
        // applicationType is always 1 for users registered through this call.
        val registrationParams = RegisterUserBody(
            phoneNumber = phoneNumber,
            email = email,
            acVersion = generatedData.applicationId,
            phoneVersion = generatedData.phoneVersion,
            osVersion = generatedData.operatingSystemVersion,
            deviceId = generatedData.deviceId,
            fcmId = generatedData.deviceToken,
            publicKey = generatedData.publicKeyPEM,
            applicationType = 1,
            uniqueInstallationID = deviceId,
            captchaToken = userDetectionToken,
        )
        val response = registrationApiService.registerUser(registrationParams)
        when (response) {
            is Either.Left -> {
                // Nothing is cleared or written on failure, so keys and data from an earlier
                // registration stay in place.
                return response
            }

            is Either.Right -> {
                // Drop the signing keys cached from any previous registration
                requestSigner.rsaKey = null
                requestSigner.signer.privateKey = null
                val createUserResponse = response.value
                // The stored key pair is the one generated for this request.
                val rsaKey = generatedData.rsaKeyPairJWK
                registrationData.rsaKey = rsaKey
                // applicationId and secretKey come from the server response, while email and phone
                // are this call's inputs.
                registrationData.applicationId = createUserResponse.applicationId
                registrationData.secretKey = createUserResponse.secretKey
                registrationData.email = email
                registrationData.phoneNumber = phoneNumber
                // Each successful registration resets the status to unverified, whatever it was
                // before.
                registrationData.verificationStatus = VerificationStatus.NOT_VERIFIED
                return Either.Right(Unit)
            }
        }
    }
}
