/*
 * Starts a withdrawal by building a request from amount and currency, signing it and sending it on
 * the IO dispatcher. A successful response is mapped into an EasyPayPayoutTransaction, and
 * failures are left as they are.
 */
package com.dalvenix.features.payout.easypay.domain

import com.dalvenix.features.payout.easypay.data.InitiateWithdrawRequest
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InitializeWithdrawUseCase(
    private val repo: EasyPayPayoutRepository
) : EasyPayPayoutUseCases.InitializeWithdraw {
    override suspend fun invoke(
        params: EasyPayPayoutUseCases.InitializeWithdrawParams
    ): Either<Failure, EasyPayPayoutTransaction> {
        // Building, signing and the request all run inside the IO context, and the caller suspends
        // until the mapped Either returns.
        return withContext(Dispatchers.IO) {
            with(repo) {
                val body =
                    InitiateWithdrawRequest(
                        amount = params.amount,
                        currencyIsoCode = params.currencyIsoCode
                    ).apply {
                        // apply returns the request, so sign's return value is dropped and the
                        // object itself becomes the body.
                        requestSigner.sign(this)
                    }

                // Failures are passed on unchanged, a response becomes a transaction
                when (val result = apiService.initiateWithdraw(initiateWithdrawRequest = body)) {
                    is Either.Left -> result
                    else -> {
                        // A missing amount, fee or total becomes 0.0, and all three use the
                        // currency from params. For example, a null fee with params currency EUR
                        // gives Money(0.0, EUR).
                        val response = (result as Either.Right).value
                        Either.Right(
                            EasyPayPayoutTransaction(
                                id = response.transactionId,
                                amount = Money(response.amount ?: 0.0, params.currencyIsoCode),
                                fee = Money(response.fee ?: 0.0, params.currencyIsoCode),
                                amountWithFee = Money(
                                    response.amountIncludingFee ?: 0.0, params.currencyIsoCode
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
