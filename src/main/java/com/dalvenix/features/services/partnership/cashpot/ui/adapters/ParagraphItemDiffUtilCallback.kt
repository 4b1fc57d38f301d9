/*
 * Tells DiffUtil that items match only by itemId, and that matched items are unchanged only when
 * itemId, title and content all agree through equals.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.adapters

import androidx.recyclerview.widget.DiffUtil

internal class ParagraphItemDiffUtilCallback : DiffUtil.ItemCallback<ParagraphItem>() {
    override fun areItemsTheSame(oldItem: ParagraphItem, newItem: ParagraphItem): Boolean =
            oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: ParagraphItem, newItem: ParagraphItem): Boolean =
            oldItem == newItem
}
