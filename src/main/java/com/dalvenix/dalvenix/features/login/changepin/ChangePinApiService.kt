/*
 * Retrofit endpoint that posts the old and new PIN and returns either a Failure or Unit.
 */
package com.dalvenix.dalvenix.features.login.changepin

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ChangePinApiService {

    @POST("api/v2/Account/ChangePin")
    suspend fun changePin(@Body body: ChangePinRequestBody): Either<Failure, Unit>

}
