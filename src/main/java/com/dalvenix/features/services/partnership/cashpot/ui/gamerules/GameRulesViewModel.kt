/*
 * Loads a partner's cash pot game rules inside launchWithLoading and publishes them as the
 * screen's GameRulesUiState.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.gamerules

import com.dalvenix.features.services.partnership.cashpot.domain.CashPotUseCases
import com.dalvenix.libraries.core.base.BaseViewModel2

internal class GameRulesViewModel(
    private val getGameRules: CashPotUseCases.GetCashPotGameRules
) : BaseViewModel2<GameRulesUiState, Unit>() {

    fun fetchGameRulesInfo(partnerId: String) {
        launchWithLoading {
            val param = CashPotUseCases.GetCashPotParam(partnerId)
            // Only a non-null result from getOrHandleFailure becomes a new state; otherwise the
            // previous state stays.
            getGameRules(param)!!.getOrHandleFailure(null)?.let {
                setState(GameRulesUiState(it))
            }
        }
    }
}
