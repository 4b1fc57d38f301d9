/*
 * RecyclerView adapter that draws each DalvenixCard in its own list item. Item changes are worked
 * out by the DiffUtil callback passed in, and every bind copies the card's details into the card
 * view.
 */
package com.dalvenix.features.aircashcards.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.aircashcards.databinding.ListItemDalvenixCardBinding

internal class DalvenixCardsAdapter(
    diffCallback: DiffUtil.ItemCallback<DalvenixCard>,
) : ListAdapter<DalvenixCard, DalvenixCardsAdapter.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = getItem(position)
        val cardDetails = card.details
        // Only an ActiveCard can be denied. Any other card type counts as not denied, so its
        // details stay shown and the lock overlay stays hidden.
        val denied = (card as? DalvenixCard.ActiveCard)?.isDenied ?: false
        holder.binding.cardView.bindCard(
            cardDesign = cardDetails.cardDesign,
            cardHolderName = cardDetails.nameOnCard,
            firstDigits = cardDetails.bin,
            lastDigits = cardDetails.last4Digits,
            validThru = cardDetails.expiryDate,
            hideDetails = denied
        )
        // This is set on every bind, not only for denied cards, because a recycled holder would
        // otherwise keep the lock overlay of the card it showed before.
        holder.binding.lockedCard.isVisible = denied
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because the RecyclerView adds the item view itself.
        val binding = ListItemDalvenixCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ListItemDalvenixCardBinding) : RecyclerView.ViewHolder(binding.root)
}
