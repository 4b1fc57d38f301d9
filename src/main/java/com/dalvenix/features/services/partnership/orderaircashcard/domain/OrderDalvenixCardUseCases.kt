/*
 * Declares the contracts for three partner-card operations, each a BaseUseCase taking its own
 * parameter type and returning an Either with a Failure on the left: verifying a user with a
 * partner, ordering a card, and reading the user's card orders.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase

interface OrderDalvenixCardUseCases {
    interface VerifyUser :
        BaseUseCase<VerifyUserParams, Either<Failure, UserProfileInfo>>

    data class VerifyUserParams(
        val partnerId: String,
        val customParameters: List<KeyValuePair>
    )


    interface OrderUserDalvenixCard :
            BaseUseCase<OrderUserCardParams, Either<Failure, Unit>>

    /**
     * Only email and username may be null; the order use case passes them on as the partner-side
     * user email and username.
     */
    data class OrderUserCardParams(
        val partnerId: String,
        val countryIsoCode: String,
        val address: String,
        val cityName: String,
        val zipCode: String,
        val email: String?,
        val username: String?,
    )

    /**
     * A null UserDalvenixCardOrders is a success result, distinct from a Failure.
     */
    interface GetUserDalvenixCardOrders :
        BaseUseCase<GetUserCardOrderParam, Either<Failure, UserDalvenixCardOrders?>>

    @JvmInline
    value class GetUserCardOrderParam(
        val partnerId: String,
    )

}
