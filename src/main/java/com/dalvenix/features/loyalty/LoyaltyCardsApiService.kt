/*
 * Declares the Retrofit endpoints for loyalty cards: adding or deleting a card by POSTing a
 * request body, and fetching the user's own cards and the available card types. Each suspend call
 * returns an Either that holds either a Failure or the result.
 */
package com.dalvenix.features.loyalty

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoyaltyCardsApiService {
    @POST("api/LoyaltyCards/AddCard")
    suspend fun addCard(@Body body: AddCardBody): Either<Failure, Unit>

    @GET("api/LoyaltyCards/GetMyLoyaltyCards")
    suspend fun getMyLoyaltyCards(): Either<Failure, List<MyLoyaltyCard>>

    @GET("api/LoyaltyCards/GetLoyaltyCards")
    suspend fun getLoyaltyCards(): Either<Failure, List<LoyaltyCardType>>

    @POST("api/LoyaltyCards/DeleteCard")
    suspend fun deleteCard(@Body body: DeleteCardBody): Either<Failure, Unit>
}
