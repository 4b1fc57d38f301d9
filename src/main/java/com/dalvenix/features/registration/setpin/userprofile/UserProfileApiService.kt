/*
 * Retrofit endpoint for the account profile, delivered as an Either holding a Failure or the
 * decoded UserProfileApiModel.
 */
package com.dalvenix.features.registration.setpin.userprofile

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET

interface UserProfileApiService {
    @GET("api/v2/Account/GetProfile")
    suspend fun getProfile(): Either<Failure, UserProfileApiModel>
}
