/*
 * Immutable snapshot of the exchange screen, with two flags derived from the entered amounts.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.Wallet

data class CurrencyExchangeUiState(
    val from: MoneyInputData,
    val to: MoneyInputData,
    val exchangeRate: Double?,
    val maxToAmount: Money?,
    val activeWallets: List<Wallet>,
    val userWallets: List<Wallet>,
    val directionToggled: Boolean,
    val explicitlySetToAmount: Boolean
) {
    /**
     * True only when both sides are entered amounts above zero; a null or 0.0 amount on either
     * side gives false.
     */
    val bothAmountsEntered = (from as? MoneyInputData.EnteredAmount)?.amount?.let { it > 0 } == true &&
        (to as? MoneyInputData.EnteredAmount)?.amount?.let { it > 0 } == true

    /**
     * A null entered amount counts as 0.0; for example, 150.0 against a balance of 100.0 gives
     * true, and 100.0 gives false.
     */
    val exceedsBalance =
        from is MoneyInputData.EnteredAmount && (from.amount ?: 0.0) > from.wallet.balance.amount
}
