/*
 * Events the cards list screen sends to its UI. The sealed hierarchy lets a when over them cover
 * every case.
 */
package com.dalvenix.features.cards

import com.dalvenix.features.cards.adapter.CardItem

sealed class CardsListEvent {
    /**
     * cards is nullable, so consumers must treat null apart from an empty list.
     */
    class ShowCards(val cards: List<CardItem>?, val addCardVisible: Boolean) : CardsListEvent()

    class ShowEmptyState(val addCardVisible: Boolean) : CardsListEvent()

    class ShowVerifyProfileDialog(val messageRes: Int) : CardsListEvent()

    class ShowBlockedDialog : CardsListEvent()
    class ShowBlockedCard(val card: CardPaymentType) : CardsListEvent()

    class ShowSuccessDialog(val transactionId: String) : CardsListEvent()

    /**
     * An object because it carries no data.
     */
    object ShowValidationInProgressCard : CardsListEvent()

    class NavigateToCardPayment(val action: CardTopUpAction) : CardsListEvent()
}
