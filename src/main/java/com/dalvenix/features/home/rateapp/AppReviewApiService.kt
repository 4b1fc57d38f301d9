/*
 * Declares the Retrofit endpoint that posts a review body and returns either a failure or unit.
 */
package com.dalvenix.features.home.rateapp

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface AppReviewApiService {
    @POST("api/Review/SendReview")
    suspend fun sendReview(@Body body: AppReviewBody): Either<Failure, Unit>
}
