/*
 * Declares the Retrofit endpoint that posts a UserCardDocument as the request body;
 * CardVerificationFeature builds the service.
 */
package com.dalvenix.features.cardverification

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface CardVerificationApiService {
    @POST("api/PaymentMethod/SaveUserCardDocument")
    suspend fun saveUserCardDocument(@Body userCardDocument: UserCardDocument): Either<Failure, Unit>
}
