/*
 * Manages the login session through the session repository. refreshToken logs in with a hashed PIN
 * plus device and user data, and loadToken trades the held refresh token for new tokens. A Right
 * result from either call goes to storeTokenResult, which sets the shared tokenData on success and
 * clears it for any other result. clearSession wipes tokenData and the request signer's keys.
 * loadToken can only reach the network after a successful login has filled tokenData.
 */
package com.dalvenix.dalvenix.libraries.auth

import android.os.Build
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.PinHasher
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.session.TokenResult
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.signature.RequestSigner
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class ACSesssionController(
    private val userDataRepository: UserDataRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val requestSigner: RequestSigner,
    private val sessionRepository: SessionRepository
) : SessionController(), KoinComponent {

    /**
     * Resolved from Koin by the named qualifier on first use, so that binding must exist before
     * either token call runs.
     */
    private val versionName by lazy { getKoin().get<String>(named("versionName")) }

    override fun clearSession() {
        tokenData = null
        requestSigner.rsaKey = null
        requestSigner.signer.privateKey = null
        Logger.logInfo("Session cleared - cleared tokenData and rsaKey")
    }

    /**
     * Performs a password-grant login with the hashed PIN rather than a refresh; a Left failure is
     * returned as is and leaves tokenData untouched, while a Right value is stored even when it
     * wraps an error result.
     */
    override suspend fun refreshToken(pin: String): Either<Failure, TokenResult> {
        val hash = PinHasher.hashPin(pin)
        val deviceId = deviceInfoRepository.getDeviceId()
        return sessionRepository.logInUser(AccessTokenRequest(
            hash,
            deviceId,
            userDataRepository.loadUserData().applicationId,
            userDataRepository.loadUserData().secretKey,
            versionName,
            Build.MODEL,
            Build.VERSION.RELEASE)
        ).also {
            if(it is Either.Right) {
                storeTokenResult(it.value)
            }
        }
    }

    /**
     * Returns an Error with no network call when tokenData is null; otherwise a Right value is
     * stored and returned as is, and a Left becomes a generic Error without changing tokenData.
     */
    override suspend fun loadToken(): TokenResult {
        return tokenData?.let {
            val deviceId = deviceInfoRepository.getDeviceId()
            sessionRepository.refreshToken(RefreshTokenRequest(
                it.refreshToken,
                deviceId,
                userDataRepository.loadUserData().applicationId,
                userDataRepository.loadUserData().secretKey,
                versionName,
                Build.MODEL,
                Build.VERSION.RELEASE)
            ).let {
                if(it is Either.Right) {
                    val result = it.value
                    storeTokenResult(result)
                    result
                } else {
                    TokenResult.Error(Throwable("Failure while obtaining refresh token"))
                }
            }
        } ?: TokenResult.Error(Throwable("Cannot refresh token because the refresh token is not available."))
    }

    /**
     * Success replaces tokenData and pushes its personal info status to the user repository; any
     * other result nulls tokenData, after which loadToken fails at once until the next login.
     */
    fun storeTokenResult(result: TokenResult) {
        if(result is TokenResult.Success) {
            tokenData = result.tokenData
            userDataRepository.updatePersonalInfoStatus(result.tokenData.personalInfoStatus)
        } else {
            tokenData = null
            Logger.logInfo("tokenData is null:\n$result")
        }
    }
}
