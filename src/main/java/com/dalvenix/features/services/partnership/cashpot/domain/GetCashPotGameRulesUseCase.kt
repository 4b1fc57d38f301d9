/*
 * Loads a partner's cash pot game rules from the repository, switching to the IO dispatcher for
 * the call.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetCashPotGameRulesUseCase(
    private val repository: CashPotRepository
) : CashPotUseCases.GetCashPotGameRules {

    override suspend fun execute(param: CashPotUseCases.GetCashPotParam): Either<Failure, CashPotGameRules> =
        withContext(Dispatchers.IO) {
            // Only the partnerId field of the parameter is passed on.
            repository.getCashPotGamesRules(param.partnerId)
        }
}
