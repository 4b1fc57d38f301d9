/*
 * Declares suspend Retrofit calls for listing, connecting and naming cards, for limits, for card
 * receipt and for Google Pay digitization, and each call returns Either with Failure on the left.
 */
package com.dalvenix.features.aircashcards

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DalvenixCardsApiService {
    @GET("api/v2/Card/GetCards")
    suspend fun getCards(): Either<Failure, GetCardsResponse>

    @POST("api/v2/Card/ConnectCard")
    suspend fun connectCard(
        @Body body: ConnectCardBody
    ): Either<Failure, CardResponse>

    /**
     * The query key sent is cardRowID, not the Kotlin parameter name cardID.
     */
    @GET("api/Limit/GetLimitAsync")
    suspend fun getLimit(@Query("cardRowID") cardID: String): Either<Failure, LimitResponse>

    @POST("api/v2/Card/SetName")
    suspend fun setCardName(@Body body: SetNameBody): Either<Failure, Unit>

    @POST("api/Limit/UpdateLimitAmountAsync")
    suspend fun updateLimitAmount(@Body body: UpdateLimitBody): Either<Failure, Unit>

    /**
     * This POST has no body, and the card GUID travels in the query string.
     */
    @POST("api/ExternalCardWallet/AddCardToGooglePay")
    suspend fun addCardToGooglePay(@Query("cardGuid") cardGuid: String): Either<Failure, AddCardToGooglePayResponse>

    @POST("api/Card/CardReceived")
    suspend fun cardReceived(@Body body: CardReceivedBody): Either<Failure, Unit>
}
