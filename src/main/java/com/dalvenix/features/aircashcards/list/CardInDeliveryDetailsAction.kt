/*
 * When invoked, starts the card flow for a card whose order is still in progress.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.features.aircashcards.CardResponse
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.user.PersonalInfoStatus

internal class CardInDeliveryDetailsAction(
    val activity: BaseActivity,
    val status: PersonalInfoStatus,
    val onCardResponse: (response: CardResponse, isConfirmed: Boolean) -> Unit,
    val onCardConfirmed: (cardId: String) -> Unit,
    val progress: DalvenixCard.OrderInProgress
) : () -> Unit {
    override fun invoke() {
        // Passing cardReceived as true sends a verified user straight to onCardConfirmed with this
        // card's id, instead of opening the activation sheet.
        DalvenixCardsDetailsViewFactory.showCardFlow(
            activity, status, onCardResponse, onCardConfirmed,
            progress.cardId, true
        )
    }
}
