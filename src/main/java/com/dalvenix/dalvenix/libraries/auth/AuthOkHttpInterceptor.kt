/*
 * Adds an Authorization header to each outgoing OkHttp request while the session controller holds
 * token data, with the access token as the only argument to authorizationFormat; without token
 * data the request passes through unchanged.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.libraries.core.session.SessionController
import okhttp3.Interceptor
import okhttp3.Response

class AuthOkHttpInterceptor(
    private val sessionController: SessionController,
    private val authorizationFormat: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = sessionController.tokenData
        val request = chain.request()
        return if(token != null) {
            val requestWithAccessToken = request.newBuilder()
                .header("Authorization", String.format(authorizationFormat, token.accessToken))
                .build()
            chain.proceed(requestWithAccessToken)
        } else {
            chain.proceed(request)
        }
    }
}
