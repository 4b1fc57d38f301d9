/*
 * Pairs a wallet's balance with its minimum and maximum amounts, all as Money.
 */
package com.dalvenix.libraries.wallet

import com.dalvenix.libraries.core.domain.Money

data class WalletStatus(
    val minAmount: Money,
    val maxAmount: Money,
    val balance: Money
)
