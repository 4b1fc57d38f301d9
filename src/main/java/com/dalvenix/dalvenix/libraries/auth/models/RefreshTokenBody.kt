/*
 * Carries a refresh token plus client, device, OS and phone version strings as a
 * kotlinx-serializable record.
 */
package com.dalvenix.dalvenix.libraries.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenBody(
    val acVersion: String,
    val clientId: String,
    val deviceId: String,
    val osVersion: String,
    val phoneVersion: String,
    val refreshToken: String
)
