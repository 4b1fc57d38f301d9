/*
 * Declares the Retrofit endpoints for reading and editing the profile, checking blocked cards and
 * deactivating the app; each suspend call returns Either, a Failure or the decoded body.
 */
package com.dalvenix.libraries.profile

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileApiService {

    @GET("api/v2/Account/GetProfile")
    suspend fun getProfile(): Either<Failure, ProfileResponse>

    @GET("api/v3/Account/CheckIfBlocked")
    suspend fun checkIfBlocked(): Either<Failure, CheckIfBlockedCardsResponse>

    /**
     * Success carries Unit, so callers learn only whether the edit went through.
     */
    @POST("api/v3/Account/EditProfile")
    suspend fun editProfile(@Body body: UpdateProfileBody): Either<Failure, Unit>

    @POST("api/v2/Account/DeactivateApp")
    suspend fun deactivateApp(): Either<Failure, Unit>

}
