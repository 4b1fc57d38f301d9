/*
 * Loads the info shown after a successful cash pot deposit for one partner, fetching it from the
 * repository on the IO dispatcher.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetCashPotSuccessfulDepositInfoUseCase(
    private val repository: CashPotRepository
) : CashPotUseCases.GetCashPotSuccessfulDepositInfo {

    /**
     * The repository's Either holding CashPotSuccessDepositInfo is returned unchanged.
     */
    override suspend fun execute(param: CashPotUseCases.GetCashPotParam): Either<Failure, CashPotSuccessDepositInfo> =
        withContext(Dispatchers.IO) {
            repository.getCashPotSuccessfulDepositInfo(param.partnerId)
        }
}
