/*
 * A serializable holder for three deposit-prompt labels; none has a default, so decoding needs all
 * three.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import kotlinx.serialization.Serializable

@Serializable
data class CashPotDepositCtaResponse(
    val title: String,
    val howToWinLabel: String,
    val winnersLabel: String,
)
