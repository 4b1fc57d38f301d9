/*
 * Declares a Retrofit endpoint that fetches every language's exported strings in one call,
 * returning either a Failure or the parsed JSON object.
 */
package com.dalvenix.libraries.workers.translations.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.serialization.json.JsonObject
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface TranslationUpdateApiService {

    /**
     * The extension argument fills {extension}, so "json" requests /api/export/all.json.
     */
    @GET("/api/export/all.{extension}")
    suspend fun fetchExport(
            @Header("Authorization") locoKey: String,
            @Path("extension") extension: String,
            @Query("fallback") fallback: String
    ): Either<Failure, JsonObject>
}
