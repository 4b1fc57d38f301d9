/*
 * Immutable snapshot of a payout method screen, holding the entered amount, chosen wallet, amount
 * error and where it shows, the limit check result, wallet limits and button state.
 */
package com.dalvenix.features.payout.shared

import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.transactionmethods.WalletData
import com.dalvenix.libraries.wallet.WalletLimits

/**
 * As a data class, updates go through copy(), which yields a new state instead of changing this
 * one.
 */
data class PayoutMethodUiState(
    val money: Money?,
    val walletData: WalletData,
    val amountError: String?,
    val errorPosition: MoneyInputView.Position,
    val isAmountWithinLimits: Boolean,
    val limits: WalletLimits?,
    val buttonState: PayoutUiState.ButtonUiState?,
    val checkTransactionRequirements: Boolean,
)
