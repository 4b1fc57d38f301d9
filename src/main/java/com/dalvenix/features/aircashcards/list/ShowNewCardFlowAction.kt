/*
 * When invoked, starts the flow for ordering a new card.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.features.aircashcards.CardResponse
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.user.PersonalInfoStatus

internal class ShowNewCardFlowAction(
    val activity: BaseActivity,
    val status: PersonalInfoStatus,
    val onCardResponse: (response: CardResponse, isConfirmed: Boolean) -> Unit,
    val onCardConfirmed: (cardId: String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // With no card id and cardReceived false, a verified user gets the activation sheet with a
        // null extraCardId.
        DalvenixCardsDetailsViewFactory.showCardFlow(
            activity, status, onCardResponse, onCardConfirmed,
            null, false
        )
    }
}
