/*
 * Holds the token endpoint's JSON reply, decoded with kotlinx.serialization.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.libraries.json.Rfc1123ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case and "as:client_id" keys to properties; deviceId and
 * personalInfoStatus use their own names, and issued and expires are read as RFC 1123 date
 * strings.
 */
@Serializable
data class TokenResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("token_type")
    val tokenType: String,
    @SerialName("expires_in")
    val expiresIn: Long,
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("as:client_id")
    val clientId: String,
    val deviceId: String,
    val personalInfoStatus: Int,
    @Serializable(Rfc1123ZonedDateTimeSerializer::class)
    val issued: ZonedDateTime,
    @Serializable(Rfc1123ZonedDateTimeSerializer::class)
    val expires: ZonedDateTime,
)
