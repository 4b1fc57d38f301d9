/*
 * Confirms a withdrawal by building a request from the transaction id, amount and currency,
 * signing it with the repository's signer and sending it to the API on the IO dispatcher,
 * returning the API's Either.
 */
package com.dalvenix.features.payout.easypay.domain

import com.dalvenix.features.payout.easypay.data.ConfirmWithdrawRequest
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConfirmWithdrawUseCase(
    private val repository: EasyPayPayoutRepository
) : EasyPayPayoutUseCases.ConfirmWithdraw {
    override suspend fun invoke(params: EasyPayPayoutUseCases.WithdrawParams): Either<Failure, Unit> {
        return withContext(Dispatchers.IO) {
            with(repository) {
                val body = ConfirmWithdrawRequest(
                    transactionId = params.transactionId,
                    amount = params.amount,
                    currencyIsoCode = params.currencyIsoCode
                ).apply {
                    // apply returns the request itself, so sign's return value is dropped and the
                    // same object is sent as the body.
                    requestSigner.sign(this)
                }

                apiService.withdraw(confirmWithdrawRequest = body)
            }
        }
    }
}
