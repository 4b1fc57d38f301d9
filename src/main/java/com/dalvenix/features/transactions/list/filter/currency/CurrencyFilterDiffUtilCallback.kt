/*
 * Tells DiffUtil how two snapshots of currency filters differ. Items are the same entry when their
 * codes match, so All pairs only with All.
 */
package com.dalvenix.features.transactions.list.filter.currency

import androidx.recyclerview.widget.DiffUtil

internal class CurrencyFilterDiffUtilCallback(
    private val oldItems: List<CurrencyFilter>,
    private val newItems: List<CurrencyFilter>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].code == newItems[newItemPosition].code
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // One compares by its currency, and All is equal only to itself.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
