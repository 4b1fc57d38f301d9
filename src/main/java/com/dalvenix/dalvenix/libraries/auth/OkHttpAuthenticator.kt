/*
 * Answers OkHttp authentication challenges by refreshing the session token and retrying the
 * request with a new Authorization header built from authHeaderFormat. Calls are serialized on the
 * instance, and the token read before locking lets a waiting thread reuse a token another thread
 * already refreshed instead of refreshing again. A failed refresh opens the login session-expired
 * screen and gives up on the request.
 */
package com.dalvenix.dalvenix.libraries.auth

import android.content.Context
import android.content.Intent
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.session.TokenResult
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber
import java.lang.System.currentTimeMillis

class OkHttpAuthenticator(
    private val context: Context,
    private val sessionController: SessionController,
    private val authHeaderFormat: String
) : Authenticator {

    /**
     * Set only after a successful refresh, in milliseconds since the epoch; 0 until then.
     */
    private var lastRefreshTime = 0L

    override fun authenticate(route: Route?, response: Response): Request? {
        // Counts this response plus every earlier one in its chain, so a fourth consecutive
        // challenge makes the authenticator give up.
        var responseCount = 1
        var priorResponse = response.priorResponse
        while (priorResponse != null) {
            responseCount++
            priorResponse = priorResponse.priorResponse
        }

        if (responseCount > 3) {
            Logger.logInfo("The request was already retried the maximum number of times.")
            // Returning null makes OkHttp stop retrying and hand the last response to the caller.
            return null
        }

        // Read before taking the lock, so a different token seen inside it shows another thread
        // refreshed meanwhile.
        val tokenBeforeRefresh = sessionController.tokenData?.accessToken

        synchronized(this) {
            val currentToken = sessionController.tokenData?.accessToken
            val newTokenRetrieved = tokenBeforeRefresh != null
                    && currentToken != null
                    && currentToken != tokenBeforeRefresh
            // With the token unchanged, a challenge within 2000 ms of the last refresh, say 1500
            // ms later, is not refreshed again but retried with the stored token.
            if (
                tokenBeforeRefresh == null
                || (!newTokenRetrieved
                && currentTimeMillis() - lastRefreshTime > 2000) // Only refresh if last refresh was more than 2 seconds ago
            ) {
                return refreshSessionAndCreateNewRequest(response).also {
                    if (it != null) {
                        lastRefreshTime = currentTimeMillis()
                    } else {
                        Actions.createIntent(context, LOGIN_SESSION_EXPIRED_ACTION).run {
                            // NEW_TASK is needed to start an activity from a context that is not
                            // an activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            context.startActivity(this)
                        }
                    }
                }
            }
            return sessionController.tokenData!!.run {
                response.request.newBuilder().header(
                    AUTHORIZATION,
                    authHeaderFormat.format(accessToken)
                )
                    .build()
            }
        }
    }

    private fun refreshSessionAndCreateNewRequest(response: Response): Request? =
        runBlocking { // Blocks the request until the session refresh request finishes
            // Runs the suspending refresh on OkHttp's calling thread, since authenticate must
            // return synchronously.
            when (val tokenResult = sessionController.loadToken()) {
                is TokenResult.Success ->
                    sessionController.tokenData!!.run {
                        response.request
                            .newBuilder()
                            .header(AUTHORIZATION, authHeaderFormat.format(accessToken))
                            .build()
                    }
                is TokenResult.ErrorResponse ->
                    tokenResult.responseStatusCode
                        .let {
                            // Only a 401 from the refresh clears the session; every failure path
                            // returns null.
                            if (it == UNAUTHORIZED_401) {
                                Logger.logDebug("Session refresh failed with 401 response, session will be cleared.")
                                sessionController.clearSession()
                            } else {
                                Timber.e("Session refresh failed with error response with code: %s", it)
                            }
                        }
                        .let { null }
                is TokenResult.Error -> {
                    Logger.logDebug("Session refresh failed with unknown error.")
                    null
                }
            }
        }

    companion object {
        private const val AUTHORIZATION = "Authorization"
        private const val UNAUTHORIZED_401 = 401
        private const val LOGIN_SESSION_EXPIRED_ACTION = "com.dalvenix.features.login.enterpin.open"
    }
}
