/*
 * Turns a Retrofit token response into a TokenResult. On HTTP success it decodes the access
 * token's JWT payload to read personalInfoStatus and exp, then wraps both tokens, the status and
 * the expiry into TokenData. On failure, refresh calls always yield a plain Error, while login
 * calls parse the error body into an ErrorResponse with the HTTP code, a mapped error type and the
 * remaining login count.
 */
package com.dalvenix.dalvenix.libraries.auth

import android.util.Base64
import com.dalvenix.dalvenix.libraries.auth.models.AccountTokenResponse
import com.dalvenix.dalvenix.libraries.auth.models.TokenErrorBody
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.session.TokenData
import com.dalvenix.libraries.core.session.TokenResult
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.json.json
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.json.JSONException
import retrofit2.Response

class AccountTokenMapper(private val errorTypeMapper: ErrorTypeMapper) {
    fun toTokenResult(result: Response<AccountTokenResponse>, type: AccountTokenRepository.TokenType): TokenResult {
        val raw = result.raw()
        return if (raw.isSuccessful) {
            result.body()?.let {
                // The JWT payload is the second, URL-safe Base64 encoded segment
                val resultPayload = String(Base64.decode(it.jwtAccessToken.split(".")[1], Base64.URL_SAFE))
                // A missing or non-primitive claim throws at the cast, a JSON null throws the
                // JSONException, and a non-numeric value throws from toInt; none of these become
                // an Error result.
                val personalInfoStatus =
                    (Json.decodeFromString<JsonObject>(resultPayload)["personalInfoStatus"] as JsonPrimitive).contentOrNull?.toInt()
                        ?: throw JSONException("Unable to parse token response. personalInfoStatus cannot be parsed")
                val expTimestamp =
                    (Json.decodeFromString<JsonObject>(resultPayload)["exp"] as JsonPrimitive).contentOrNull
                        ?: throw JSONException("Unable to parse token response. exp cannot be parsed")

                // exp is read as epoch seconds and scaled to milliseconds, so an exp of 60 gives
                // 60000 ms; the instant is then placed in the device's default zone.
                val expirationDate = ZonedDateTime.of(LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(expTimestamp.toLong() * 1000),
                    ZoneId.systemDefault()
                ), ZoneId.systemDefault())

                TokenResult.Success(TokenData(it.jwtAccessToken,
                    it.jwtRefreshToken,
                    PersonalInfoStatus.fromCode(personalInfoStatus), expirationDate)
                )
            } ?: throw IllegalStateException("No body present")
        } else {
            // Refresh failures drop the error body and status code, so callers cannot tell why a
            // refresh failed.
            if(type == AccountTokenRepository.TokenType.REFRESH_TOKEN) {
                TokenResult.Error(IllegalArgumentException("Unable to refresh token"))
            } else {
                result.errorBody()?.let {
                    // An error body that does not match TokenErrorBody throws instead of falling
                    // back to an Error.
                    val errorModel = json.decodeFromString<TokenErrorBody>(it.string())
                    TokenResult.ErrorResponse(raw.code, errorTypeMapper.toErrorType(errorModel.error), errorModel.remainingLogins)
                } ?: (IllegalArgumentException("Response body for access token is null")).let {
                    Logger.logException(it)
                    TokenResult.Error(it)
                }
            }
        }
    }
}
