/*
 * States the in-app payment screen moves through: initial page load, confirmation dialog, decline
 * page, and success carrying the confirmation response.
 */
package com.dalvenix.features.services.inapppay

sealed class InAppPayUiState {
    data class InitState(
        val inAppPayUrl: String,
        val inAppPayBrowserMode: Boolean,
        val userAgent: String
        ): InAppPayUiState()
    data class ShowConfirmDialog(val info: InAppPaymentInfo) : InAppPayUiState()
    data class ShowDeclineUrl(val declineUrl: String) : InAppPayUiState()
    data class Success(val confirmationResponse: InAppPaymentConfirmationResponse) : InAppPayUiState()
}
