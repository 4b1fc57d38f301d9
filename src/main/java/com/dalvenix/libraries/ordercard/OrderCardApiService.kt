/*
 * Declares Retrofit endpoints for ordering a card: listing cards that can be ordered and their
 * status, fetching a default delivery address for a card type, and posting the order. Each suspend
 * call returns an Either of Failure or the decoded result.
 */
package com.dalvenix.libraries.ordercard

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderCardApiService {

    @GET("api/Card/GetDefaultAddressForOrder")
    suspend fun fetchDefaultAddress(
        @Query("cardTypeRowID") cardTypeId: String
    ): Either<Failure, OrderedCardDeliveryInfo>

    /**
     * On success the order call returns Unit, so no response data reaches the caller.
     */
    @POST("api/Card/OrderCard")
    suspend fun placeOrder(
        @Body orderCardBody: OrderCardBody
    ): Either<Failure, Unit>

    @GET("api/Card/GetCardsForOrder")
    suspend fun fetchCardsForOrder(): Either<Failure, List<CardForOrder>>

    @GET("api/Card/GetCardsStatus")
    suspend fun fetchCardsStatus(): Either<Failure, CardsStatusResponse>
}
