/*
 * Retrofit interface for the login and refresh endpoints; both suspend and return the raw
 * Response, so callers can inspect the status code and error body, as AccountTokenMapper does.
 */
package com.dalvenix.dalvenix.libraries.auth

import com.dalvenix.dalvenix.libraries.auth.models.AccountTokenResponse
import com.dalvenix.dalvenix.libraries.auth.models.LoginBody
import com.dalvenix.dalvenix.libraries.auth.models.RefreshTokenBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationApiService {
    @POST("/api/Authentication/refresh")
    suspend fun refreshToken(@Body refreshToken: RefreshTokenBody): Response<AccountTokenResponse>

    @POST("/api/Authentication/login")
    suspend fun login(@Body accessToken: LoginBody?): Response<AccountTokenResponse>
}
