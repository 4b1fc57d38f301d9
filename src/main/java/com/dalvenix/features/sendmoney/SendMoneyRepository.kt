/*
 * Sends a money transfer through the API and reduces a successful response to its transaction id.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

class SendMoneyRepository(private val apiService: SendMoneyApiService) {

    suspend fun sendTransaction(
        body: SendMoneyBody, location: String?
    ): Either<Failure, String> =
        with(apiService.sendTransaction(body, location)) {
            // Failures pass through unchanged; success keeps only transactionId.
            when (this) {
                is Either.Right -> Either.Right(this.value.transactionId)
                is Either.Left -> this
            }
        }

}
