/*
 * Shows a list of ParagraphItem in a RecyclerView. Callers pass lists to the inherited submitList,
 * ParagraphItemDiffUtilCallback works out which rows changed, and each row shows its title and
 * content through the ListItemParagraphBinding kept in its holder.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.databinding.ListItemParagraphBinding

internal class ParagraphsAdapter : ListAdapter<ParagraphItem, ParagraphsAdapter.ViewHolder>(ParagraphItemDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val itemBinding = ListItemParagraphBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.run {
            titleView.text = item.title
            bodyView.text = item.content
        }
    }

    inner class ViewHolder(val binding: ListItemParagraphBinding) : RecyclerView.ViewHolder(binding.root)

}
