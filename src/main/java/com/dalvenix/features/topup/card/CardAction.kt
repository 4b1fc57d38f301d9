/*
 * Declares the actions of the card top-up flow as data classes under one CardAction interface, so
 * a handler can branch on the concrete type and read the values each one carries.
 */
package com.dalvenix.features.topup.card

import com.dalvenix.features.cards.CardPaymentType
import com.dalvenix.features.cards.CardTopUpAction

interface CardAction {

    data class NavigateToCardPayment(val cardTopUpAction: CardTopUpAction) : CardAction

    data class ShowCvvDialog(val minCvvLength: Int, val maxCvvLength: Int) : CardAction

    data class DeleteSelectedCard(val cardId: String?) : CardAction

    data class ChangeSelectedCard(val cardId: String?, val cardName: String?) : CardAction

    data class ShowBlockedDialog(val transactionId: String) : CardAction

    data class ShowCardConfirmationDialog(val card: CardPaymentType, val cvv: String?) : CardAction
}
