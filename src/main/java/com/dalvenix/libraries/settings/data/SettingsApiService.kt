/*
 * Declares the Retrofit suspend call that fetches Settings by GET. It passes app version, an
 * optional application ID, application type and country code as query parameters, and returns
 * either Failure or Settings.
 */
package com.dalvenix.libraries.settings.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.settings.model.Settings
import retrofit2.http.GET
import retrofit2.http.Query

interface SettingsApiService {
    @GET("api/Settings/GetSettings")
    suspend fun fetchSettings(
        @Query("appVersion") appVersion: String,
        @Query("applicationID") applicationId: String?,
        @Query("applicationTypeId") applicationTypeId: Int,
        @Query("countryCode") countryCode: String,
    ): Either<Failure, Settings>
}
