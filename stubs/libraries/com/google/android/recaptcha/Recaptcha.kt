// Stand-in for Google's reCAPTCHA client (com.google.android.recaptcha; no registry serves it), a sign-in style
// service that is not rebuilt: a client for the site key that answers each action with a fresh token, which the
// API stand-in accepts (any non-blank text). Only the members the app calls.
package com.google.android.recaptcha

import android.app.Application
import java.util.UUID

class RecaptchaAction private constructor(val action: String) {
    companion object {
        val SIGNUP = RecaptchaAction("signup")
    }
}

class RecaptchaClient internal constructor(private val siteKey: String) {
    suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
        Result.success("$siteKey.${action.action}.${UUID.randomUUID()}")
}

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long): Result<RecaptchaClient> =
        if (siteKey.isBlank()) Result.failure(IllegalArgumentException("No site key")) else Result.success(RecaptchaClient(siteKey))
}
