/*
 * Retrofit interface with one suspending POST that sends a CheckPlayerBody to the partner
 * CheckPlayer endpoint and returns either a Failure or the response.
 */
package com.dalvenix.features.services.enc

import com.dalvenix.features.services.CheckPlayerBody
import com.dalvenix.features.services.enc.model.EncCheckPlayerResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface EncApiService {

    @POST("api/v3/Partner/CheckPlayer")
    suspend fun checkPlayer(@Body body: CheckPlayerBody): Either<Failure, EncCheckPlayerResponse>
}
