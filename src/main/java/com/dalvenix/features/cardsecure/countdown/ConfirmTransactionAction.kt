/*
 * One-off events the activity handles: a success dialog with an optional callback URL, an
 * insufficient-funds dialog, finishing, or finishing after an error is dismissed.
 */
package com.dalvenix.features.cardsecure.countdown

internal sealed interface ConfirmTransactionAction {

    data class ShowTransactionConfirmedDialog(
        val callbackUrl: String?
    ) : ConfirmTransactionAction

    object ShowInsufficientFundsDialog : ConfirmTransactionAction

    object FinishActivity : ConfirmTransactionAction

    object DismissTransactionScreenOnErrorConfirm : ConfirmTransactionAction
}
