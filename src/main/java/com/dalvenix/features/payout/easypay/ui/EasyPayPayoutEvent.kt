/*
 * A closed set of EasyPay payout UI events: a data-free success signal, and a details request
 * carrying its transaction.
 */
package com.dalvenix.features.payout.easypay.ui

import com.dalvenix.features.payout.easypay.domain.EasyPayPayoutTransaction

sealed interface EasyPayPayoutEvent {
    data object ShowSuccessDialog : EasyPayPayoutEvent
    data class ShowTransactionDetailsDialog(val easyPayPayoutTransaction: EasyPayPayoutTransaction) :
        EasyPayPayoutEvent
}
