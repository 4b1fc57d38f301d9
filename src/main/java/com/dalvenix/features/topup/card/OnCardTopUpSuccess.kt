/*
 * Reports a finished card top-up. A blocked result sets the view model's blocked flag and shows
 * the blocked dialog; otherwise the success dialog shows the current amount in the wallet's
 * currency, or Money.ZERO when either is missing.
 */
package com.dalvenix.features.topup.card

import com.dalvenix.features.topup.shared.TopUpAction
import com.dalvenix.libraries.core.domain.Money

internal suspend fun CardViewModel.onCardTopUpSuccess(
    isBlocked: Boolean,
    transactionId: String
) {
    if (isBlocked) {
        blocked = true
        actionFlow.emit(CardAction.ShowBlockedDialog(transactionId))
        return
    }

    val amount = stateFlow.value.walletData.amount
    val currency = stateFlow.value.walletData.wallet?.balance?.currency

    val successMoney = if (amount != null && currency != null) {
        Money(amount, currency)
    } else {
        Money.ZERO
    }

    actions.emit(TopUpAction.ShowSuccessDialog(successMoney, transactionId))
}
