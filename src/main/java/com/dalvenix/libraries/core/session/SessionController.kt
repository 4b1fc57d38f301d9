package com.dalvenix.libraries.core.session

abstract class SessionController {

    /**
     * Null until a token is stored; anyone holding the controller may set it.
     */
    var tokenData: TokenData? = null

    abstract suspend fun loadToken(): TokenResult

    abstract suspend fun refreshToken(refreshToken: String): TokenResult

    abstract fun clearSession()

}
