/*
 * Declares a Retrofit POST endpoint reporting a received card, returning either a Failure or Unit
 * on success.
 */
package com.dalvenix.features.carddetails

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface CardDetailsApiService {

    @POST("api/Card/CardReceived")
    suspend fun cardReceived(
        @Body cardReceivedBody: CardReceivedBody
    ): Either<Failure, Unit>
}
