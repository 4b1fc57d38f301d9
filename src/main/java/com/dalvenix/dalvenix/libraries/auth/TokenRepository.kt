/*
 * Source of token results for the access-token and refresh-token grants; SessionRepository calls
 * it and stores the personal-info status after each call.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.session.TokenResult

interface TokenRepository {
    suspend fun refreshToken(tokenRequest: RefreshTokenRequest): Either<Failure, TokenResult>
    suspend fun requestAccessToken(tokenRequest: AccessTokenRequest): Either<Failure, TokenResult>
}
