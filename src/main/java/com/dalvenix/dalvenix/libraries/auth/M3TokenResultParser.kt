/*
 * Turns a Retrofit token response into a TokenResult: a 2xx raw response becomes Success built
 * from the body's token fields, and any other status becomes ErrorResponse with the HTTP code, a
 * mapped error type and the remaining login count. The error description arrives as a JSON string
 * inside the error JSON, so it is decoded in a second pass.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.libraries.core.session.TokenData
import com.dalvenix.libraries.core.session.TokenResult
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.json.asObject
import com.dalvenix.libraries.json.asString
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.json.parseToDalvenixElement
import kotlinx.serialization.SerializationException
import retrofit2.Response

internal class M3TokenResultParser(private val errorTypeMapper: ErrorTypeMapper) {
    fun parse(result: Response<TokenResponse>) = with(result.raw()) {
        if (isSuccessful) {
            // A successful status with no body throws here rather than returning a result.
            result.body()!!.run {
                TokenResult.Success(
                    TokenData(
                        accessToken,
                        refreshToken,
                        PersonalInfoStatus.fromCode(personalInfoStatus),
                        expires
                    )
                )
            }
        } else {
            result.errorBody()?.string()
                .orEmpty()
                .let {
                    // For status 400 with error "x" and error_description holding the string
                    // {"unsuccessfulLogins":2,"remainingLogins":1}, the result is
                    // ErrorResponse(400, the type mapped from "x", 1).
                    parseToDalvenixElement(it).asObject().let {
                        val error = with(it) {
                            M3TokenError(
                                get("error")?.asString().orEmpty(),
                                try {
                                    get("error_description")
                                        ?.asString()
                                        ?.let { description ->
                                            json.decodeFromString<M3TokenError.ErrorDescription>(
                                                description
                                            )
                                        }
                                } catch (serializationException: SerializationException) {
                                    // A description that fails to decode leaves remainingLogins
                                    // null instead of failing the whole parse; a missing or
                                    // non-string description gives null the same way.
                                    null
                                }
                            )
                        }
                        TokenResult.ErrorResponse(
                            code,
                            errorTypeMapper.toErrorType(error.error),
                            error.errorDescription?.remainingLogins
                        )
                    }
                }
        }
    }
}
