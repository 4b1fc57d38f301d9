/*
 * Two event types, each carrying an EasyPayPaymentResponse, form a closed set of events.
 */
package com.dalvenix.features.topup.easypay.ui

import com.dalvenix.features.topup.easypay.domain.EasyPayPaymentResponse

/**
 * Sealed, so a when over these events needs no else branch.
 */
sealed interface EasyPayEvent {
    data class ShowTenDigitCodeDialog(val paymentResponse: EasyPayPaymentResponse) : EasyPayEvent
    data class RefreshDigitCode(val paymentResponse: EasyPayPaymentResponse): EasyPayEvent
}
