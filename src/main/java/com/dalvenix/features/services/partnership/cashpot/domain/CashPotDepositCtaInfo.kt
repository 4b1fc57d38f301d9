/*
 * Text for the deposit call-to-action: a title and two labels.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

data class CashPotDepositCtaInfo(
    val title: String,
    val howToWinLabel: String,
    val winnersLabel: String
)
