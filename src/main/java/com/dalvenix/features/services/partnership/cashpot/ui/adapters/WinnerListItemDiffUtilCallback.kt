/*
 * Matches old and new winner rows by itemId, which carries over only when the same object is
 * reused, then checks their contents with field-based equals.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.adapters

import androidx.recyclerview.widget.DiffUtil

internal class WinnerListItemDiffUtilCallback : DiffUtil.ItemCallback<WinnerListItem>() {

    override fun areItemsTheSame(oldItem: WinnerListItem, newItem: WinnerListItem): Boolean =
            oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: WinnerListItem, newItem: WinnerListItem): Boolean =
            oldItem == newItem
}
