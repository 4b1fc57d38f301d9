/*
 * Tells ListAdapter how to diff KeyValue rows: identity by id, and contents by data-class
 * equality, which also covers the text and style resources.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters

import androidx.recyclerview.widget.DiffUtil

internal class KeyValueDiffUtilCallback : DiffUtil.ItemCallback<KeyValue>() {
    override fun areItemsTheSame(oldItem: KeyValue, newItem: KeyValue): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: KeyValue, newItem: KeyValue): Boolean {
        return oldItem == newItem
    }
}
