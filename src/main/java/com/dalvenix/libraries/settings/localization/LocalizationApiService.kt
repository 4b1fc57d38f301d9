/*
 * Declares a Retrofit suspend POST that sends the chosen culture name to the server, returning
 * Failure or Unit.
 */
package com.dalvenix.libraries.settings.localization

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface LocalizationApiService {
    @POST("api/Localization/SetLanguage")
    suspend fun setLanguage(
        @Body body: UpdateLanguageBody
    ): Either<Failure, Unit>
}
