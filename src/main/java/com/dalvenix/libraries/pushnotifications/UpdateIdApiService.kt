/*
 * Retrofit endpoint that posts an UpdateIdRequestBody and returns an Either of Failure or Unit.
 */
package com.dalvenix.libraries.pushnotifications

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

internal interface UpdateIdApiService {
    @POST("api/v2/Account/UpdateFcmID")
    suspend fun updateId(@Body body: UpdateIdRequestBody): Either<Failure, Unit>
}
