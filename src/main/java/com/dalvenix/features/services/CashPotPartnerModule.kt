/*
 * Registers the CashPot partner's Koin graph: an API service and a repository as singletons, five
 * use cases as factories, and three ViewModels. The value is a lambda with a Module receiver, so
 * nothing is registered until it is invoked on a Koin Module. viewModelOf resolves each ViewModel
 * constructor parameter by type through get().
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.cashpot.domain.CashPotUseCases
import com.dalvenix.features.services.partnership.cashpot.ui.gamerules.GameRulesViewModel
import com.dalvenix.features.services.partnership.cashpot.ui.gamewinners.GameWinnersViewModel
import com.dalvenix.features.services.partnership.cashpot.ui.giveawayinfo.GiveawayInfoViewModel
import com.dalvenix.features.services.partnership.cashpot.domain.GetCashPotDepositCtaInfoUseCase
import com.dalvenix.features.services.partnership.cashpot.domain.GetCashPotGameRulesUseCase
import com.dalvenix.features.services.partnership.cashpot.domain.GetCashPotSuccessfulDepositInfoUseCase
import com.dalvenix.features.services.partnership.cashpot.domain.GetCashPotWinnersUseCase
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

/**
 * Because the API service and repository use single, every resolution shares one instance of each
 * per container, while factory builds a new use case on each injection; each get() resolves its
 * constructor argument by type.
 */
internal val cashPotPartnerModule: Module.() -> Unit = {
    single(definition = cashPotApiServiceDefinition)
    single(definition = cashPotRepositoryDefinition)
    factory<CashPotUseCases.GetCashPotCtaInfo>(definition = getCashPotCtaInfoUseCaseDefinition)
    // Use cases are registered only under their CashPotUseCases interface type
    factory<CashPotUseCases.GetCashPotGameRules> { GetCashPotGameRulesUseCase(get()) }
    factory<CashPotUseCases.GetCashPotDepositCtaInfo> { GetCashPotDepositCtaInfoUseCase(get()) }
    factory<CashPotUseCases.GetCashPotSuccessfulDepositInfo> { GetCashPotSuccessfulDepositInfoUseCase(get()) }
    factory<CashPotUseCases.GetCashPotWinners> { GetCashPotWinnersUseCase(get()) }
    viewModelOf(::GiveawayInfoViewModel)
    viewModelOf(::GameRulesViewModel)
    viewModelOf(::GameWinnersViewModel)
}
