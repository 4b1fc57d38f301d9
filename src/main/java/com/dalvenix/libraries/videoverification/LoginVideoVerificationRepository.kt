/*
 * Sends signed face-verification requests for account recovery and stores the server's returned
 * action as the login video verification status in the shared recovery data. Each call builds a
 * body from the stored application id, loads the RSA key, signs the body, calls the API and, on
 * success, records the action. A missing key clears the recovery data and returns UnknownError
 * without calling the API.
 */
package com.dalvenix.libraries.videoverification

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.libraries.signature.RequestSigner
import com.nimbusds.jose.jwk.RSAKey

class LoginVideoVerificationRepository(
    val recoverAccountData: RecoverAccountData,
    private val requestSigner: RequestSigner,
    private val apiService: FaceComparisonApiService
) {

    suspend fun launchFaceVerification(videoUrl: String?) : Either<Failure, LaunchFaceVerificationResponse> {

        // A null URL is logged and returned as UnknownError before any key is loaded or request
        // sent.
        if (videoUrl == null) {
            Logger.logException(Exception("videoUrl is null, launchFaceVerification returning unknown error."))
            return Either.Left(Failure.UnknownError)
        }

        val body = LaunchFaceVerificationBody(applicationId = recoverAccountData.applicationId, videoPath = videoUrl)

        // A null key has already cleared the recovery data inside loadRsaKey, so the call stops
        // here unsent.
        val rsaKey = loadRsaKey() ?: return Either.Left(Failure.UnknownError)
        requestSigner.sign(body, rsaKey)

        val result = apiService.launchFaceVerification(body)

        // Only a success updates the stored status; a failure is returned unchanged and keeps the
        // earlier status.
        if (result !is Either.Left) {
            val status = (result as Either.Right).value.action
            setVideoVerificationStatus(status)
        }

        return result
    }

    suspend fun generateCode() : Either<Failure, FaceComparisonGenerateCodeResponse> {
        val body = FaceComparisonGenerateCodeBody(applicationId = recoverAccountData.applicationId)

        val rsaKey = loadRsaKey() ?: return Either.Left(Failure.UnknownError)
        requestSigner.sign(body, rsaKey)

        val result = apiService.generateCode(body)

        if (result !is Either.Left) {
            val status = (result as Either.Right).value.action
            setVideoVerificationStatus(status)
        }

        return result
    }

    suspend fun checkFaceComparisonStatus() : Either<Failure, CheckFaceComparisonStatusResponse> {

        val body = CheckFaceComparisonStatusBody(applicationId = recoverAccountData.applicationId)

        val rsaKey = loadRsaKey() ?: return Either.Left(Failure.UnknownError)
        requestSigner.sign(body, rsaKey)

        val result = apiService.checkFaceComparisonStatus(body)

        if (result !is Either.Left) {
            val status = (result as Either.Right).value.action
            setVideoVerificationStatus(status)
        }

        return result
    }

    /**
     * Returns the stored key, or logs the current status and application id, clears the recovery
     * data and returns null.
     */
    private fun loadRsaKey() : RSAKey? {

        val key = recoverAccountData.rsaKey

        if (key != null) return key

        Logger.logException(Exception("RsaKey is null. LoginVideoVerificationStatus = ${recoverAccountData.loginVideoVerificationStatus}, ApplicationId = ${recoverAccountData.applicationId}"))

        recoverAccountData.clear()

        return null
    }

    /**
     * A null action is stored as -1, so a response without an action sets the status to -1.
     */
    fun setVideoVerificationStatus(value: Int?) {
        recoverAccountData.loginVideoVerificationStatus = value ?: -1
    }
}
