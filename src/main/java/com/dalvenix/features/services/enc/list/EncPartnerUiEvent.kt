/*
 * One-off screen events: a success dialog carrying a transaction id, or an unavailable notice.
 */
package com.dalvenix.features.services.enc.list

sealed interface EncPartnerUiEvent {

    data class ShowSuccessDialog(val transactionId: String): EncPartnerUiEvent
    data object ShowEncUnavailableDialog: EncPartnerUiEvent
}
