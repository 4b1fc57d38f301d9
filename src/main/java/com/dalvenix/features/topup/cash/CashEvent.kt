/*
 * Two event shapes share one sealed interface, so an exhaustive when over CashEvent must handle
 * exactly these cases.
 */
package com.dalvenix.features.topup.cash

import com.dalvenix.libraries.paymentcodes.DigitCode

sealed interface CashEvent {

    /**
     * The digit code may be null, while the barcode, amount, transaction and screenshot fields are
     * always given.
     */
    data class ShowGeneratedCodeDialog(
        val digitCode: DigitCode?,
        val barcodeData: String,
        val amount: String,
        val transactionId: String,
        val screenshotsEnabled: Boolean
    ) : CashEvent

    data class RefreshDigitCode(val digitCode: DigitCode) : CashEvent
}
