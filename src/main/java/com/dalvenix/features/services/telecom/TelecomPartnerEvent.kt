/*
 * Events a telecom partner screen handles: an unavailable-voucher dialog, a voucher list with its
 * currency, label, color and amount, a transaction's success or manual confirmation, and
 * validation flags for the amount and the phone number.
 */
package com.dalvenix.features.services.telecom

import com.dalvenix.libraries.privateservices.models.Color

sealed interface TelecomPartnerEvent {
    data object ShowVoucherUnavailableDialog : TelecomPartnerEvent
    class ShowVouchers(val vouchers: List<*>?, val currencyIsoCode: String, val label: String?, val color: Color?, val amount: Double?) : TelecomPartnerEvent
    class Success(val transactionId: String) : TelecomPartnerEvent
    class ManualConfirmation(val transactionId: String, val reference: String?, val code: String) : TelecomPartnerEvent
    class ValidationError(val amountError: Boolean, val phoneError: Boolean) : TelecomPartnerEvent
}
