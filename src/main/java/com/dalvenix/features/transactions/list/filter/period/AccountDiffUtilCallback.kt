/*
 * Decides for the list differ when two period filters match: by object identity for the item, then
 * by equals for its contents.
 */
package com.dalvenix.features.transactions.list.filter.period

import androidx.recyclerview.widget.DiffUtil

internal object AccountDiffUtilCallback : DiffUtil.ItemCallback<PeriodFilter>() {
    /**
     * Equal but separate OneMonth objects count as different items.
     */
    override fun areItemsTheSame(oldItem: PeriodFilter, newItem: PeriodFilter): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: PeriodFilter, newItem: PeriodFilter): Boolean {
        return oldItem == newItem
    }
}
