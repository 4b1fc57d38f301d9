/*
 * Events for the IBAN payout UI: open the bank dialog with amount, fee and text, or report success
 * with a transaction id.
 */
package com.dalvenix.features.payout.iban

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.confirmpayment.Fee

sealed interface IbanEvent {
    class ShowBankDialog(val money: Money, val fee: Fee, val text: String) : IbanEvent
    class ShowBankSuccess(val transactionId: String) : IbanEvent
}
