package com.dalvenix.libraries.ordercard

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.signature.RequestSigner

internal class OrderCardRepository(
    private val apiService: OrderCardApiService,
    private val requestSigner: RequestSigner
) {

    /**
     * Returns the first card listed. An empty list throws NoSuchElementException instead of
     * returning Left.
     */
    suspend fun getCardForOrder(): Either<CardForOrder> {
        val either = apiService.getCardsForOrder()
        when (either) {
            is Either.Left -> return either
            is Either.Right -> return Either.Right(either.r.first())
        }
    }
}
