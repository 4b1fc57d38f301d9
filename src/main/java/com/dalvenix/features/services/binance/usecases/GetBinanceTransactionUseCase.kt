package com.dalvenix.features.services.binance.usecases

import com.dalvenix.features.services.binance.BinanceTransaction
import com.dalvenix.features.services.binance.payment.BinancePaymentRepository
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBinanceTransactionUseCase(private val paymentRepository: BinancePaymentRepository) :
    BinanceUseCases.GetBinanceTransaction {


    /**
     * Moves the API call onto the IO dispatcher so main-thread callers don't block; the input goes
     * to fetchTransaction unchanged.
     */
    override suspend fun execute(input: String): Either<Failure, BinanceTransaction> =
        withContext(Dispatchers.IO) { paymentRepository.apiService.fetchTransaction(input) }
}
