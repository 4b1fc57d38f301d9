/*
 * Verifies registration SMS codes against the backend. verifyCode builds a body from the stored
 * application id and the entered code, signs it with the stored RSA key, and sends it through the
 * API service. resendCode delegates straight to the service. Both registrationData.applicationId
 * and rsaKey must already be set before verifyCode runs, or the non-null assertions throw a
 * NullPointerException.
 */
package com.dalvenix.features.registration.smscode

import com.dalvenix.features.registration.RegistrationApiService
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeRepository
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeBody
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeResponse
import com.dalvenix.libraries.signature.RequestSigner

class RegistrationVerifySmsCodeRepository internal constructor(private val signer: RequestSigner,
                                                               private val registrationData: RegistrationData,
                                                               private val apiService: RegistrationApiService) : VerifySmsCodeRepository {

    override suspend fun verifyCode(code: String): Either<Failure, VerifySmsCodeResponse> {

        val applicationId = registrationData.applicationId!!

        val verifyCodeBody = VerifySmsCodeBody(applicationId, code)

        // fills in the body's "signature" property
        signer.sign(verifyCodeBody, registrationData.rsaKey!!)


        // Signing must happen before this call, because sign mutates the body object that is sent
        // here.
        val response =
            apiService.verifySmsCode(verifyCodeBody)

        // a successful call carries no body, so it maps to an empty response
        return when (response) {
            is Either.Left -> response
            is Either.Right -> Either.Right(VerifySmsCodeResponse(null))
        }

    }

    /**
     * Uses the applicationId passed in rather than the one held in registrationData, and returns
     * the service's Either result unchanged.
     */
    override suspend fun resendCode(applicationId: String) = apiService.resendSmsCode(applicationId)

}
