/*
 * Requests deletion of the card's myCardId on the IO dispatcher; only a non-null result emits
 * RemoveDeletedCards for that card.
 */
package com.dalvenix.features.loyalty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoyaltyCardsViewModel.onCardDeleteConfirmedAction(card: MyLoyaltyCard) {
    withContext(Dispatchers.IO) {
        val body = DeleteCardBody(card.myCardId)
        getOrHandleFailure(repository.apiService.deleteCard(body))
    } ?: return // failure already handled, keep the card
    emitEvent(MyLoyaltyCardsEvent.RemoveDeletedCards(card))
}
