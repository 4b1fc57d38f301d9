/*
 * Retrofit declarations of three POST endpoints, one each to verify a user, order a card and list
 * a user's card orders; each suspend call sends its request body and returns either a Failure or
 * the typed result.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

interface OrderDalvenixCardApiService {
    @POST("api/ACMCCardOrder/VerifyUser")
    suspend fun verifyUser(@Body body: VerifyUserBody): Either<out Failure, VerifyUserResponse>

    /**
     * Success carries Unit, so only the Failure side holds any information.
     */
    @POST("api/ACMCCardOrder/UserOrderACMCCard")
    suspend fun orderCard(@Body body: OrderUserDalvenixCardBody): Either<out Failure, Unit>

    @POST("api/ACMCCardOrder/GetUserACMCCardOrders")
    suspend fun fetchUserCardOrders(@Body body: GetUserDalvenixCardOrdersBody): Either<out Failure, DalvenixCardOrdersResponse>
}
