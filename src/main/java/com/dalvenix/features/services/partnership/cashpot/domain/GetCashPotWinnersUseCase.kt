/*
 * Loads the list of cash pot winners for one partner from the repository, running the call on the
 * IO dispatcher.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetCashPotWinnersUseCase(
    private val repository: CashPotRepository
) : CashPotUseCases.GetCashPotWinners {

    /**
     * Whatever list the repository gives, empty or not, is passed back unchanged inside the
     * Either.
     */
    override suspend fun execute(param: CashPotUseCases.GetCashPotParam): Either<Failure, List<CashPotWinners>> =
        withContext(Dispatchers.IO) {
            repository.getCashPotWinners(param.partnerId)
        }
}
