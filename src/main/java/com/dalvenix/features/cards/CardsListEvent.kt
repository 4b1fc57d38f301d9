package com.dalvenix.features.cards

sealed class CardsListEvent {
    class ShowCards(val cards: List<Card>?, val addCardsVisible: Boolean) : CardsListEvent()

    class ShowEmptyState(val visible: Boolean) : CardsListEvent()

    class ShowVerifyProfileDialog(val messageRes: Int) : CardsListEvent()

    /**
     * Has no fields but is a class, so each instance is distinct and never equals another.
     */
    class ShowBlockedDialog : CardsListEvent()
    class ShowBlockedCard(val paymentType: CardPaymentType?) : CardsListEvent()

    class ShowSuccessDialog(val transactionId: String) : CardsListEvent()

    object ShowValidationInProgressCard : CardsListEvent()

    class NavigateToCardPayment(val action: CardTopUpAction) : CardsListEvent()
}
