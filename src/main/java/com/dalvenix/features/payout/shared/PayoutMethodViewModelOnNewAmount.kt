/*
 * Recalculates the pay-out form for a newly entered amount and currency. It finds the wallet in
 * that currency, fetches its limits, and gets the button state and amount error from the model,
 * then writes them all into `uiState` in one update. When neither the amount nor the selected
 * currency has changed, or the scope is no longer active, it only emits `Finished` carrying the
 * current button's enabled flag.
 */
package com.dalvenix.features.payout.shared

import android.content.Context
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

internal class PayoutMethodViewModelOnNewAmount(
    private val currency: Currency?,
    private val model: PayoutMethodViewModel,
    private val amount: Double?,
    private val context: Context,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A null currency returns at once, without updating state or emitting any event.
        currency ?: return
        val value = model.uiState.value
        val walletData = value.walletData.copy(amount = amount)
        if ((value.walletData.amount != amount ||
                    value.walletData.wallet?.balance?.currency != currency) &&
            scope.isActive
        ) {
            val moneyAmount = amount?.let { Money(it, currency) }
            // When no wallet has this currency, the call also returns with no update and no event.
            val wallet = walletData.wallets
                .firstOrNull { it.balance.currency == currency }
                ?: return
            val limits = model.getWalletLimits(wallet.balance.currency)
            val buttonState = model.computeButtonState(moneyAmount, wallet, limits)

            val amountError = model.getAmountError(
                context = context,
                amount = amount,
                wallet = wallet,
                limits = limits,
                buttonState = buttonState,
            )

            // This is the same enabling rule as `onButtonStateChanged`: no error text and an
            // amount above 0.
            if (buttonState is PayoutUiState.ButtonUiState.Default)
                buttonState.enabled = buttonState.enabled
                        && amountError.first == null
                        && amount != null
                        && amount > 0

            // Fetching limits and the max-payout request both suspend, so if the scope was
            // cancelled meanwhile, these results are dropped and no event is emitted.
            if (scope.isActive) {
                model.uiState.update {
                    it.copy(
                        money = moneyAmount,
                        walletData = walletData.copy(wallet = wallet),
                        amountError = amountError.first,
                        limits = limits,
                        buttonState = buttonState,
                        errorPosition = amountError.second,
                    )
                }
            }
        } else {
            model.amountEvents.emit(
                AmountInputCalculation.Finished(
                    isButtonEnabled = (value.buttonState as? PayoutUiState.ButtonUiState.Default)?.enabled == true
                )
            )
        }
    }
}
