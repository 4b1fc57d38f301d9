/*
 * Tells DiffUtil how two contact filter lists differ. Rows are the same item when their ids match,
 * and unchanged when the filters are equal by value.
 */
package com.dalvenix.features.transactions.list.filter.contact

import androidx.recyclerview.widget.DiffUtil

class ContactFilterDiffUtilCallback(
    private val oldItems: List<ContactFilter>,
    private val newItems: List<ContactFilter>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
