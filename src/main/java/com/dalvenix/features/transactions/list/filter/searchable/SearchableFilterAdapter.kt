/*
 * Backs a selectable list whose full contents sit in allItems, while visibleItems holds the subset
 * actually counted and bound; code outside this class can replace visibleItems when searching.
 * submitItems resets both lists, moves the selection and dispatches a diff from the injected
 * factory. A row tap goes through the ViewHolder, which records the selection and forwards the
 * item to itemSelectedCallback.
 */
package com.dalvenix.features.transactions.list.filter.searchable

import android.view.View
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

abstract class SearchableFilterAdapter<T>(
    val diffCallbackFactory: (List<T>, List<T>) -> DiffUtil.Callback,
) : RecyclerView.Adapter<SearchableFilterAdapter<T>.ViewHolder>() {

    var itemSelectedCallback: ((T) -> Unit)? = null

    var allItems: List<T> = emptyList()
    var visibleItems: List<T> = allItems
    private var selectedItem: T? = null

    override fun getItemCount() = visibleItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, visibleItems[position], selectedItem)
    }

    fun setSelectedItem(item: T?) {
        // Both positions are looked up before selectedItem changes, so both the previously
        // selected row and the newly selected row are rebound.
        val current = visibleItems.indexOfFirst { it == selectedItem }
        val new = visibleItems.indexOfFirst { it == item }
        selectedItem = item
        notifyItemChanged(current)
        notifyItemChanged(new)
    }

    open fun submitItems(items: List<T>, selectedItem: T?) {
        // The callback is built before visibleItems is replaced, so the diff compares the old
        // shown list with the new one.
        val diffCallback = diffCallbackFactory(visibleItems, items)
        allItems = items
        visibleItems = items
        setSelectedItem(selectedItem)
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * The default keeps every item for any term, and subclasses override it to narrow the search.
     */
    open fun matches(item: T, searchTerm: String): Boolean = true

    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        open fun bind(position: Int, item: T, selected: T?) {
            itemView.setDebouncedOnTapListener {
                setSelectedItem(item)
                itemSelectedCallback?.invoke(item)
                notifyItemChanged(position)
            }
        }
    }
}
