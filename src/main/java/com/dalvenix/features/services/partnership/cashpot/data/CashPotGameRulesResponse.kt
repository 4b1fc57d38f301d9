/*
 * Pairs a rules heading with its list of rule entries; decoding needs both keys present.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import kotlinx.serialization.Serializable

@Serializable
data class CashPotGameRulesResponse(
    val rulesTitle: String,
    val rules: List<CashPotGameRuleResponse>,
)
