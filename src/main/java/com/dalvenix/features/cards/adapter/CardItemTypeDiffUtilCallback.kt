/*
 * Lets the list differ match old and new card items by key, then rebind only those whose values
 * differ.
 */
package com.dalvenix.features.cards.adapter

import androidx.recyclerview.widget.DiffUtil

/** Callback used for in-diff-ing work when updating cards. */
class CardItemTypeDiffUtilCallback : DiffUtil.ItemCallback<CardItem>() {

    override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
        // Card compares its fields, so flipping isPrimary alone triggers a rebind.
        return oldItem == newItem
    }
}
