/*
 * Keeps one selected row in a recycler list. Each bound holder gets its item, whether its position
 * is the selected one, and a tap callback that updates the selection, reports it and redraws rows.
 */
package com.dalvenix.libraries.core.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SingleChoiceAdapter<T: Any>(
    private val items: ArrayList<T>,
    private val onItemSelected: (T) -> Unit
): RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder<T>>() {
    var selectedItem: T? = null
    /**
     * -1 means no row is selected, and selectedItem stays null until the first tap.
     */
    private var selectedPosition = -1
    abstract class ViewHolder<T: Any>(view: View): RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T, isSelected: Boolean, onTap: (T) -> Unit)
    }
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        holder.bind(items[position], selectedPosition == position) {
            val oldPosition = selectedPosition
            selectedPosition = position
            selectedItem = it
            onItemSelected(it)
            // Redraw both the previously and the newly selected rows
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }
}
