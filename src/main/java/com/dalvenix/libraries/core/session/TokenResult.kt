/*
 * Models a token outcome: success with data, an error response with status and optional remaining
 * logins, or a throwable.
 */
package com.dalvenix.libraries.core.session

sealed class TokenResult {
    data class Success(val tokenData: TokenData): TokenResult()

    data class ErrorResponse(
        val responseStatusCode: Int,
        val errorType: ErrorType,
        val remainingLogins: Int?
    ): TokenResult()

    data class Error(val throwable: Throwable): TokenResult()
}
