/*
 * One game rule's title and description, decoded as an element of CashPotGameRulesResponse's rules
 * list.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import kotlinx.serialization.Serializable

@Serializable
data class CashPotGameRuleResponse(
    val title: String,
    val description: String,
)
