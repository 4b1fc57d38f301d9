/*
 * Loads a partner's cash pot call-to-action info from the repository, running the lookup on the IO
 * dispatcher.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetCashPotCtaInfoUseCase(
    private val repository: CashPotRepository
) : CashPotUseCases.GetCashPotCtaInfo {

    override suspend fun execute(param: CashPotUseCases.GetCashPotParam): Either<Failure, CashPotCtaInfo> =
        withContext(Dispatchers.IO) {
            // Only partnerId is read from the parameter, and the repository's Either comes back
            // unchanged.
            repository.getCashPotCtaInfo(param.partnerId)
        }
}
