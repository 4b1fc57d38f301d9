/*
 * Tells RecyclerView's DiffUtil which card rows are the same item and whether their content
 * changed.
 */
package com.dalvenix.features.aircashcards.list

import androidx.recyclerview.widget.DiffUtil

internal object OrderCardDetailsDiffUtilCallback :
    DiffUtil.ItemCallback<DalvenixCard>() {
    override fun areItemsTheSame(oldItem: DalvenixCard, newItem: DalvenixCard): Boolean {
        // Two active cards, or two orders in progress, match by cardId, so an edited field updates
        // the row in place. Mixed pairs, such as an order that became an active card, match only
        // if equal.
        return if (oldItem is DalvenixCard.ActiveCard && newItem is DalvenixCard.ActiveCard) {
            oldItem.details.cardId == newItem.details.cardId
        } else if (oldItem is DalvenixCard.OrderInProgress && newItem is DalvenixCard.OrderInProgress) {
            oldItem.details.cardId == newItem.details.cardId
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: DalvenixCard, newItem: DalvenixCard): Boolean {
        return oldItem == newItem
    }
}
