/*
 * Requests and refreshes tokens through AuthenticationApiService, building a request body from
 * each token request. Both public methods go through fetchToken, which hands the retrofit Response
 * and a TokenType to AccountTokenMapper and wraps the mapped result in Either.Right. Coroutine
 * cancellation is let through.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.dalvenix.libraries.auth.models.AccountTokenResponse
import com.dalvenix.dalvenix.libraries.auth.models.LoginBody
import com.dalvenix.dalvenix.libraries.auth.models.RefreshTokenBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.session.TokenResult
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Tokens from the identity server (api/Authentication), used when the settings turn
 * useIdentityServer on.
 */
class AccountTokenRepository(
    private val m3TokenMapper: AccountTokenMapper,
    private val authenticationApiService: AuthenticationApiService
) : TokenRepository {

    /**
     * Passed to toTokenResult alongside each response; ACCESS_TOKEN goes with the login call and
     * REFRESH_TOKEN with the refresh call.
     */
    enum class TokenType { ACCESS_TOKEN, REFRESH_TOKEN }

    override suspend fun requestAccessToken(tokenRequest: AccessTokenRequest) =
        fetchToken(TokenType.ACCESS_TOKEN) {
            with(tokenRequest) {
                authenticationApiService.login(
                    LoginBody(acVersion, clientId, clientSecret, deviceId.orEmpty(), pinHash, osVersion.orEmpty(), phoneVersion.orEmpty())
                )
            }
        }

    override suspend fun refreshToken(tokenRequest: RefreshTokenRequest) =
        fetchToken(TokenType.REFRESH_TOKEN) {
            with(tokenRequest) {
                // Unlike the login body, this one carries the refresh token and no client secret
                // or PIN hash; a null device ID, OS version or phone version is sent as an empty
                // string.
                authenticationApiService.refreshToken(
                    RefreshTokenBody(acVersion, clientId, deviceId.orEmpty(), osVersion.orEmpty(), phoneVersion.orEmpty(), refreshToken)
                )
            }
        }

    /**
     * As in M3TokenRepository: an exception from the call or the mapper, other than cancellation, becomes UnknownError.
     */
    private suspend fun fetchToken(
        type: TokenType,
        call: suspend () -> Response<AccountTokenResponse>
    ): Either<Failure, TokenResult> =
        try {
            Either.Right(m3TokenMapper.toTokenResult(call(), type))
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine stays cancelled; this clause must stay above the
            // Throwable clause, which would otherwise catch it too.
            throw e
        } catch (e: Throwable) {
            Either.Left(Failure.UnknownError)
        }
}
