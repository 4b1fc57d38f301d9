package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.session.TokenResult
import kotlin.coroutines.cancellation.CancellationException

internal class M3TokenRepository(
    private val resultParser: M3TokenResultParser,
    private val tokenApi: TokenApiService
) : TokenRepository {

    override suspend fun refreshToken(request: RefreshTokenRequest) = fetchToken(request)

    override suspend fun requestAccessToken(request: AccessTokenRequest) = fetchToken(request)

    /**
     * Any exception from the call or the parser but cancellation, including a missing success body, becomes
     * Failure.UnknownError. HTTP error statuses come back as parsed results instead.
     */
    private suspend fun fetchToken(request: TokenRequest): Either<Failure, TokenResult> =
        try {
            val result = tokenApi.requestToken(request.fields.mapValues { it.value.orEmpty() })
            result.let { Either.Right(resultParser.parse(result)) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Either.Left(Failure.UnknownError)
        }
}
