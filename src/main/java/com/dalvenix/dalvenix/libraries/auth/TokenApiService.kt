/*
 * Retrofit contract that POSTs the given fields form-encoded to the "token" endpoint and returns
 * the raw Response.
 */
package com.dalvenix.dalvenix.libraries.auth

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenApiService {

    @FormUrlEncoded
    @POST("token")
    suspend fun requestToken(@FieldMap fields: Map<String, String>): Response<TokenResponse>
}
