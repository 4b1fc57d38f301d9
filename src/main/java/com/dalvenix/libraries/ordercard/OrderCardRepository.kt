package com.dalvenix.libraries.ordercard

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.signature.RequestSigner

internal class OrderCardRepository(
    val apiService: OrderCardApiService,
    private val requestSigner: RequestSigner
) {

    /**
     * Returns the first card listed. An empty list throws NoSuchElementException instead of
     * returning Left.
     */
    suspend fun getCardForOrder(): Either<Failure, CardForOrder> {
        val either = apiService.fetchCardsForOrder()
        when (either) {
            is Either.Left -> return either
            is Either.Right -> return Either.Right(either.value.first())
        }
    }
}
