/*
 * Holds the game rules that GameRulesActivity renders as a title and paragraphs.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.gamerules

import com.dalvenix.features.services.partnership.cashpot.domain.CashPotGameRules

internal data class GameRulesUiState(val gameRules: CashPotGameRules)
