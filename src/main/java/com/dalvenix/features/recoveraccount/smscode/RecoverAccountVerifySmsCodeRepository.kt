/*
 * Verifies or resends the recovery SMS code through RecoverAccountApiService. Verification reads
 * the application id and RSA key from RecoverAccountData, signs a body holding the code with
 * RequestSigner, and returns the service's Either result unchanged.
 */
package com.dalvenix.features.recoveraccount.smscode

import com.dalvenix.features.recoveraccount.shared.RecoverAccountApiService
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeRepository
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeBody
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeResponse
import com.dalvenix.libraries.signature.RequestSigner

internal class RecoverAccountVerifySmsCodeRepository(
    private val apiService: RecoverAccountApiService,
    private val recoverAccountData: RecoverAccountData,
    private val signer: RequestSigner
) : VerifySmsCodeRepository {
    override suspend fun verifyCode(code: String): Either<Failure, VerifySmsCodeResponse> {
        val applicationId = recoverAccountData.applicationId
        val rsaKey = recoverAccountData.rsaKey
        // If the id is empty or no key is stored, the data is logged and UnknownError is returned
        // without any network call.
        if (applicationId.isEmpty() || rsaKey == null) {
            Logger.logException(IllegalStateException(recoverAccountData.toString()))
            return Either.Left(Failure.UnknownError)
        }

        val verifyBody = code.let {
            VerifySmsCodeBody(applicationId = applicationId, smsCode = it)
        }

        // Signing comes before the call and its return value is not used, so the request carries
        // whatever sign leaves on verifyBody.
        signer.sign(verifyBody, rsaKey)

        return apiService.verifySmsCode(verifyBody)
    }

    /**
     * The argument is passed to resendSMS unchanged.
     */
    override suspend fun resendCode(applicationId: String): Either<Failure, Unit> =
        apiService.resendSMS(applicationId)
}
