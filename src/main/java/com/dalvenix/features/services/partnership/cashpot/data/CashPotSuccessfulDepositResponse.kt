/*
 * Serializable model carrying the title and description of a successful cash pot deposit.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import kotlinx.serialization.Serializable

@Serializable
data class CashPotSuccessfulDepositResponse(
    val title: String,
    val description: String,
)
