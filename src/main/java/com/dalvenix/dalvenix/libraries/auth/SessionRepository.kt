/*
 * Logs a user in or refreshes their session through a TokenRepository, and stores the
 * personal-info status from a successful token in UserDataRepository. Both entry points follow the
 * same path: fetch the token result, store the status, then return the result. Any Left result or
 * thrown exception becomes UnknownError.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.session.TokenResult
import com.dalvenix.libraries.core.user.UserDataRepository

class SessionRepository constructor(
    private val userDataRepository: UserDataRepository,
    private val tokenRepository: TokenRepository
) {

    suspend fun logInUser(request: AccessTokenRequest): Either<Failure, TokenResult> =
        try {
            val tokenSaved = tokenRepository.requestAccessToken(request)
            // This runs before the cast below, so the status is stored only for a Right holding
            // TokenResult.Success; other Right values are returned without a status update.
            savePersonalInfoStatus(tokenSaved)
            // A Left result fails the cast and is reported as an unknown error
            Either.Right((tokenSaved as Either.Right).value)
        } catch (e: Throwable) {
            Either.Left(Failure.UnknownError)
        }

    suspend fun refreshToken(request: RefreshTokenRequest): Either<Failure, TokenResult> =
        try {
            val tokenSaved = tokenRepository.refreshToken(request)
            savePersonalInfoStatus(tokenSaved)
            // A Left result fails the cast and is reported as an unknown error
            Either.Right((tokenSaved as Either.Right).value)
        } catch (e: Throwable) {
            Either.Left(Failure.UnknownError)
        }

    fun savePersonalInfoStatus(result: Either<Failure, TokenResult>) {
        if (result is Either.Right) {
            val value = result.value
            if (value is TokenResult.Success)
                userDataRepository.updatePersonalInfoStatus(value.tokenData.personalInfoStatus)
        }
    }
}
