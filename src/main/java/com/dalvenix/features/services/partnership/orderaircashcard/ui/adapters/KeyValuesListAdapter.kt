/*
 * Shows a sequence of KeyValueItem entries as header rows or as nested lists of key-value rows.
 * getItemViewType maps each sealed subtype to a view type, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then either sets the header title or attaches a
 * KeyValueAdapter to the row's inner list and submits that group's entries. Diffing uses
 * KeyValuesDiffUtilCallback.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewKeyValueHeaderBinding
import com.dalvenix.features.services.databinding.ViewKeyValueListBinding

internal class KeyValuesListAdapter : ListAdapter<KeyValueItem, RecyclerView.ViewHolder>(KeyValuesDiffUtilCallback()) {
    inner class ItemViewHolder(val binding: ViewKeyValueListBinding) : RecyclerView.ViewHolder(binding.root)
    inner class HeaderViewHolder(val binding: ViewKeyValueHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val ITEM_VIEW_TYPE_KEY_VALUES = 0
        private const val ITEM_VIEW_TYPE_HEADER = 1
    }

    /**
     * The when covers every subtype of the sealed class, so a new subtype has to be added here and
     * in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is KeyValueItem.KeyValues -> ITEM_VIEW_TYPE_KEY_VALUES
            is KeyValueItem.KeyValueHeader -> ITEM_VIEW_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the key-values one gets the header layout.
        return when (viewType) {
            ITEM_VIEW_TYPE_KEY_VALUES -> {
                inflater
                    .inflate(R.layout.view_key_value_list, parent, false)
                    .let(ViewKeyValueListBinding::bind)
                    .apply {
                        root.tag = "ItemTypeKeyValues"
                    }
                    .run(::ItemViewHolder)
            }
            else -> {
                inflater
                    .inflate(R.layout.view_key_value_header, parent, false)
                    .let(ViewKeyValueHeaderBinding::bind)
                    .run(::HeaderViewHolder)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // The cast holds because the holder's type follows getItemViewType for the same
                // position.
                val item = getItem(position) as KeyValueItem.KeyValues
                // A new inner adapter is created on every bind, so the nested list starts empty
                // and submitList shows the whole group.
                val adapter = KeyValueAdapter()
                holder.binding.listView.adapter = adapter
                adapter.submitList(item.data)
            }
            is HeaderViewHolder -> {
                val item = getItem(position) as KeyValueItem.KeyValueHeader
                holder.binding.titleView.text = item.title
            }
        }
    }
}
