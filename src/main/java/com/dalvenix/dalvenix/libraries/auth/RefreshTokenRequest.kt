/*
 * Builds a token request that sends the refresh token under the "refresh_token" field, with the
 * refresh-token grant type.
 */
package com.dalvenix.dalvenix.libraries.auth

class RefreshTokenRequest(
    val refreshToken: String,
    deviceId: String?,
    clientId: String,
    clientSecret: String,
    acVersion: String,
    phoneVersion: String?,
    osVersion: String?
) : TokenRequest(
    "refresh_token",
    refreshToken,
    deviceId,
    clientId,
    clientSecret,
    acVersion,
    phoneVersion,
    osVersion,
    GrantType.REFRESH_TOKEN
)
