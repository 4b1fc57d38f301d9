/*
 * Retrofit POST that sends a SetPinBody to the SetPin login endpoint and yields either a failure
 * or a SetPinResponse.
 */
package com.dalvenix.features.recoveraccount.shared

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface SetPinApiService {
    @POST("api/Login/SetPin")
    suspend fun setPin(@Body body: SetPinBody): Either<Failure, SetPinResponse>
}
