/*
 * Access and refresh tokens, serialized under the keys accessToken and refreshToken rather than
 * their property names.
 */
package com.dalvenix.dalvenix.libraries.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountTokenResponse(
	@SerialName("accessToken") val jwtAccessToken: String,
	@SerialName("refreshToken") val jwtRefreshToken: String
)
