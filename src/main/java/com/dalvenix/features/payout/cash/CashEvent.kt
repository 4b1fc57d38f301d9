/*
 * Events for the cash payout flow: one opens a dialog with the payment details, the other updates
 * that dialog's digit code.
 */
package com.dalvenix.features.payout.cash

import com.dalvenix.libraries.paymentcodes.DigitCode

sealed interface CashEvent {
    data class ShowCashDialog(
        val digitCode: DigitCode?,
        val barcodeData: String,
        val amount: String,
        val fee: String,
        val total: String,
        val transactionId: String,
        val screenshotsEnabled: Boolean,
    ) : CashEvent

    /**
     * Carries a non-null code, unlike ShowCashDialog, whose code may be absent.
     */
    data class RefreshDigitCode(val digitCode: DigitCode) : CashEvent
}
