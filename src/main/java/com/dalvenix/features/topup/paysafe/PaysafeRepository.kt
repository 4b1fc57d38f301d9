/*
 * Calls the payment API to quote a fee and to create a payment, reducing each response to the one
 * value callers need, while any Left failure is passed back unchanged; create signs its request
 * before sending it.
 */
package com.dalvenix.features.topup.paysafe

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.signature.RequestSigner

class PaysafeRepository(
    private val apiService: PaysafeApiService,
    private val requestSigner: RequestSigner
) {
    suspend fun calculateFee(
        amount: Double,
        currency: String
    ): Either<Failure, Double> {
        val request = PaysafeCalculateFeeRequest(amount, currency)
        val result = apiService.calculateFee(request)
        if (result is Either.Left) {
            return result
        }
        // Reaching here means the result was not Left, so only the fee is kept from the response
        // body.
        return Either.Right((result as Either.Right).value.fee)
    }

    suspend fun create(
        amount: Double,
        fee: Double,
        currency: String
    ): Either<Failure, String> = PaysafeCreateRequest(amount, fee, currency).apply {
        // Fills in the request's "signature" property
        requestSigner.sign(this)
    }.let { request ->
        val result = apiService.createPayment(request)
        if (result is Either.Left) {
            result
        } else {
            // Only the redirect URL is returned to the caller.
            Either.Right((result as Either.Right).value.redirectUrl)
        }
    }
}
