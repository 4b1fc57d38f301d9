/*
 * Loads a partner's cash pot deposit call-to-action info from the repository on the IO dispatcher.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetCashPotDepositCtaInfoUseCase(
    private val repository: CashPotRepository
) : CashPotUseCases.GetCashPotDepositCtaInfo {

    /**
     * Suspends until the repository answers, and a failure arrives inside the returned Either with
     * no mapping added here.
     */
    override suspend fun execute(param: CashPotUseCases.GetCashPotParam): Either<Failure, CashPotDepositCtaInfo> =
        withContext(Dispatchers.IO) {
            repository.getCashPotDepositCtaInfo(param.partnerId)
        }
}
