/*
 * When invoked, opens the transactions bottom sheet for this active card's id, using the starter
 * held in Actions and the stored activity.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseActivity

class ShowActiveCardTransactions(
    val activity: BaseActivity,
    val card: DalvenixCard.ActiveCard
) : () -> Unit {
    override fun invoke() {
        Actions.transactionsBottomSheetStarter
            .value
            .showTransactionsSheetForContact(
                activity = activity,
                cardId = card.cardId
            )
    }
}
