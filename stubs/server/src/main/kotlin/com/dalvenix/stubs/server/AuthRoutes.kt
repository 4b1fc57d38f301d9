// API stand-in routes: sign-in with the PIN hash and token refresh, as the app's auth library calls them
// (POST token, form-encoded; POST api/Authentication/login and refresh, JSON, for the identity server).
package com.dalvenix.stubs.server

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal fun ApiServer.authRoutes() {
    route("POST", "token") {
        val user = state.userByClient(form["client_id"], form["client_secret"]) ?: tokenError(401, "invalid_client")
        val (access, refresh) = when (form["grant_type"]) {
            "password" -> state.checkPin(user, form["password"])?.let {
                tokenError(400, it, if (it != "invalid_grant") null else
                    """{"unsuccessfulLogins":${user.unsuccessfulLogins},"remainingLogins":${state.remainingLogins(user)}}""")
            } ?: state.issueTokens(user)
            "refresh_token" -> state.issueTokens(
                state.useRefreshToken(user.applicationId, form["refresh_token"]) ?: tokenError(401, "invalid_grant")
            )
            else -> tokenError(400, "unsupported_grant_type")
        }
        user.deviceId = form["deviceId"]
        val now = Instant.now()
        mapOf(
            "access_token" to access.value,
            "token_type" to "bearer",
            "expires_in" to access.expires.epochSecond - now.epochSecond,
            "refresh_token" to refresh.value,
            "as:client_id" to user.applicationId,
            "deviceId" to user.deviceId.orEmpty(),
            "personalInfoStatus" to user.personalInfoStatus,
            "issued" to rfc1123(now),
            "expires" to rfc1123(access.expires),
        )
    }
    route("POST", "api/Authentication/login") {
        val user = state.userByClient(string("clientId"), string("clientSecret"))
            ?: throw ApiError(401, mapOf("error" to "invalid_client", "remainingLogins" to 0))
        state.checkPin(user, string("hashPin"))?.let {
            throw ApiError(400, mapOf("error" to it, "remainingLogins" to state.remainingLogins(user)))
        }
        user.deviceId = string("deviceId")
        identityTokens(state.issueTokens(user))
    }
    route("POST", "api/Authentication/refresh") {
        identityTokens(state.issueTokens(state.useRefreshToken(string("clientId"), string("refreshToken"))
            ?: throw ApiError(401, mapOf("error" to "invalid_grant", "remainingLogins" to 0))))
    }
}

/** The token endpoint's error: error_description, when given, is itself JSON in a string. */
private fun tokenError(status: Int, error: String, description: String? = null): Nothing =
    throw ApiError(status, mapOf("error" to error) + (description?.let { mapOf("error_description" to it) } ?: emptyMap()))

private fun identityTokens(tokens: Pair<Token, Token>) =
    mapOf("accessToken" to tokens.first.value, "refreshToken" to tokens.second.value)

private fun rfc1123(time: Instant) = DateTimeFormatter.RFC_1123_DATE_TIME.format(time.atZone(ZoneOffset.UTC))
