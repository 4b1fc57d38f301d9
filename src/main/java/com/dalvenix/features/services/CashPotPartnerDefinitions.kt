/*
 * Koin definition lambdas that build the cash pot feature's dependency chain: a Retrofit-created
 * API service, a repository over it, a call-to-action info use case over the repository, and a
 * game winners view model. Each lambda resolves its dependencies when it is invoked.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.cashpot.data.CashPotApiService
import com.dalvenix.features.services.partnership.cashpot.domain.CashPotRepository
import com.dalvenix.features.services.partnership.cashpot.domain.CashPotUseCases
import com.dalvenix.features.services.partnership.cashpot.domain.GetCashPotCtaInfoUseCase
import com.dalvenix.features.services.partnership.cashpot.ui.gamewinners.GameWinnersViewModel
import com.dalvenix.libraries.networking.NetworkLibrary
import org.koin.core.component.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Retrofit comes from NetworkLibrary's own Koin component under the "retrofitInstanceM3"
 * qualifier, not from the receiving scope.
 */
val cashPotApiServiceDefinition: Scope.(ParametersHolder) -> CashPotApiService = {
    NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3"))
        .create(CashPotApiService::class.java)
}

val cashPotRepositoryDefinition: Scope.(ParametersHolder) -> CashPotRepository = {
    CashPotRepository(get<CashPotApiService>())
}

internal val getCashPotCtaInfoUseCaseDefinition: Scope.(ParametersHolder) -> GetCashPotCtaInfoUseCase = {
    GetCashPotCtaInfoUseCase(get<CashPotRepository>())
}

/**
 * The view model depends on the winners use case, not on the call-to-action use case above, so
 * that type must be resolvable in this scope.
 */
internal val gameWinnersViewModelDefinition: Scope.(ParametersHolder) -> GameWinnersViewModel = {
    GameWinnersViewModel(get<CashPotUseCases.GetCashPotWinners>())
}
