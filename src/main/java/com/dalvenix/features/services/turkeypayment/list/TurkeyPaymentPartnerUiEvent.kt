/*
 * One-shot events the payment screen reacts to: opening the add-account sheet, showing dialogs or
 * warnings, starting a top-up, or reporting a finished transaction.
 */
package com.dalvenix.features.services.turkeypayment.list

sealed interface TurkeyPaymentPartnerUiEvent {
    /**
     * This is a plain class rather than a data object, so every instance is distinct and no two of
     * these events compare equal.
     */
    class ShowAddAccountBottomSheet: TurkeyPaymentPartnerUiEvent
    data object ShowIbanUnavailableDialog: TurkeyPaymentPartnerUiEvent

    data class HasSufficientBalanceInAnotherCurrency(val requiredAmount: Double):
        TurkeyPaymentPartnerUiEvent

    data object InsufficientBalance: TurkeyPaymentPartnerUiEvent
    data class TopUp(val amount: Double): TurkeyPaymentPartnerUiEvent
    data class Success(val transactionId: String): TurkeyPaymentPartnerUiEvent
}
