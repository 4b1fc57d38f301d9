/*
 * Diffs KeyValueItem entries by their per-instance random id. Contents compare only the title or
 * the row list, because data-class equality leaves the id out.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters

import androidx.recyclerview.widget.DiffUtil

internal class KeyValuesDiffUtilCallback : DiffUtil.ItemCallback<KeyValueItem>() {
    override fun areItemsTheSame(oldItem: KeyValueItem, newItem: KeyValueItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: KeyValueItem, newItem: KeyValueItem): Boolean {
        return oldItem == newItem
    }
}
