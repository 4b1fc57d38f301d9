package com.dalvenix.features.payout.easypay.domain

import com.dalvenix.libraries.core.domain.Money

/**
 * Information about payout transaction.
 */
public data class EasyPayPayoutTransaction(
    val id: String,
    val amount: Money,
    val fee: Money,
    val amountWithFee: Money
)
