/*
 * Holds the current token data and leaves loading, PIN-based refresh and clearing to subclasses;
 * stopSession only delegates to clearSession.
 */
package com.dalvenix.libraries.core.session

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

abstract class SessionController {

    var tokenData: TokenData? = null

    abstract suspend fun loadToken(): TokenResult

    abstract suspend fun refreshToken(pin: String): Either<Failure, TokenResult>

    abstract fun clearSession()

    fun stopSession() = clearSession()

}
