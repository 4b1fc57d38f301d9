/*
 * Base RecyclerView adapter that keeps a full item list and a filtered visible list, tracks one
 * selected item and reports taps. setItems replaces both lists and the selection, filter narrows
 * the visible list through matchesSearch, and a tap on a bound row selects its item, calls the
 * click listener and redraws that row.
 */
package com.dalvenix.libraries.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

abstract class FilteredListAdapter<T> : RecyclerView.Adapter<FilteredListAdapter<T>.ViewHolder>() {
    var allItems = emptyList<T>()

    /**
     * Starts as allItems; only filter and setItems reassign it, so assigning allItems directly
     * leaves it stale.
     */
    var visibleItems = allItems
        private set

    @JvmField
    var selectedItem: T? = null

    var itemClickListener: ((item: T) -> Unit)? = null

    override fun getItemCount() = visibleItems.count()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, visibleItems[position])
    }

    /**
     * Accepts every item, so filtering keeps everything until a subclass overrides this.
     */
    open fun matchesSearch(item: T, searchTerm: String): Boolean {
        return true
    }

    fun filter(searchTerm: String) {
        val filteredItems = if (searchTerm.isEmpty())
        // return full list in case search is empty
            allItems
        else {
            // Splits on single spaces and keeps an item if any word matches: "red car" keeps items
            // matching "red" or "car"; a double space adds an empty word.
            val allWords = searchTerm.trim().split(" ")

            allItems.filter {
                allWords.any { word -> matchesSearch(it, word) }
            }
        }

        visibleItems = filteredItems
        notifyDataSetChanged()
    }

    open fun setSelectedItem(selectedItem: T?) {
        this.selectedItem = selectedItem
        notifyDataSetChanged()
    }

    open fun setItems(items: List<T>, selectedItem: T?) {
        allItems = items
        this.visibleItems = items
        setSelectedItem(selectedItem)
        notifyDataSetChanged()
    }

    open inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        open fun bind(position: Int, item: T) {
            itemView.setDebouncedOnTapListener {
                setSelectedItem(item)
                itemClickListener?.invoke(item)
                // Uses the position captured at bind time.
                notifyItemChanged(position)
            }
        }
    }
}
