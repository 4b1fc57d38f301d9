/*
 * Wraps the card API service for callers; only the card lookup reshapes the response, and only the
 * order call signs its body first.
 */
package com.dalvenix.libraries.ordercard

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.signature.RequestSigner

class OrderCardRepository(
    val apiService: OrderCardApiService,
    private val requestSigner: RequestSigner
) {

    /** Returns the first card listed; an empty list gives Failure.UnknownError. */
    suspend fun getCardForOrder(): Either<Failure, CardForOrder> {
        val either = apiService.fetchCardsForOrder()
        // A Left failure passes through unchanged; only a Right list is narrowed to a single card.
        when (either) {
            is Either.Left -> return either
            is Either.Right -> return either.value.firstOrNull()?.let { Either.Right(it) }
                ?: Either.Left(Failure.UnknownError)
        }
    }

    /**
     * cardTypeId is forwarded unchanged, and the service's result is returned as is.
     */
    suspend fun getDefaultAddress(cardTypeId: String) = apiService.fetchDefaultAddress(cardTypeId)

    /** Places the order, signed with the user's key. */
    suspend fun orderCard(body: OrderCardBody) = apiService.placeOrder(requestSigner.sign(body))

    suspend fun getStatus() = apiService.fetchCardsStatus()
}
