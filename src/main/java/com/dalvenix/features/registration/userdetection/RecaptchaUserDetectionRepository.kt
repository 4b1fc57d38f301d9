/*
 * Gets a reCAPTCHA token for the sign-up action by building a client from the config and running
 * SIGNUP on it. Each step returns a Result, which suspendCancellableCoroutine unwraps right away.
 * Both steps log failures, but only a failed execution turns into a null token.
 */
package com.dalvenix.features.registration.userdetection

import com.dalvenix.libraries.core.Logger
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Captcha Provider Impl
 * @param config Configuration used by getRecaptchaClient to get connection with Client
 */
internal class RecaptchaUserDetectionRepository(
    private val config: RecaptchaUserDetectionClientConfig
) : UserDetectionRepository {

    override suspend fun getUserDetectionToken(): String? {
        // A new client is built on every call, and nothing is cached between tokens.
        val client = getRecaptchaClient(config)
        // 60000 is passed as the library's timeout in milliseconds, the same value used when
        // building the client.
        val result = client.execute(RecaptchaAction.SIGNUP, 60000)

        // A failed execution is logged and yields no token
        return suspendCancellableCoroutine {
            result
                .onSuccess { token -> it.resume(token) }
                .onFailure { exception ->
                    Logger.logException(exception)
                    it.resume(null)
                }
        }
    }

    /**
     * @param rcc pass RecaptchaUserDetectionClientConfig obj
     * @return Connection with recaptcha client
     */
    private suspend fun getRecaptchaClient(rcc: RecaptchaUserDetectionClientConfig): RecaptchaClient {
        val result = Recaptcha.getClient(
            rcc.application,
            rcc.apiKey,
            60000
        )

        return suspendCancellableCoroutine {
            result
                .onSuccess { client ->
                    it.resume(client)
                }
                .onFailure { exception ->
                    Logger.logException(exception)
                    // Because this rethrows, getUserDetectionToken throws instead of returning
                    // null when the client cannot be built.
                    it.resumeWithException(exception)
                }
        }
    }

    companion object
}
