/*
 * Feeds currency filters into the searchable filter list and binds each row's name, code, flag and
 * selection state. Every submitted list gets the All option prepended before it reaches the base
 * adapter, and row differences come from the supplied callback factory. The attached RecyclerView
 * is kept so that search matching can obtain a Context.
 */
package com.dalvenix.features.transactions.list.filter.currency

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.transactions.databinding.ListItemCurrencyFilterBinding
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterAdapter
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.bumptech.glide.Glide

internal class CurrencyFilterAdapter(
    diffCallbackFactory: (List<CurrencyFilter>, List<CurrencyFilter>) -> DiffUtil.Callback,
) : SearchableFilterAdapter<CurrencyFilter>(diffCallbackFactory) {

    /**
     * Set on attach and cleared on detach; its context is the only Context that matches can use.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemCurrencyFilterBinding.inflate(
                LayoutInflater.from(
                    parent.context,
                ),
                parent,
                false,
            ),
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun matches(item: CurrencyFilter, searchTerm: String): Boolean {
        val context = recyclerView?.context
        // With no attached RecyclerView there is no context, so every item, All included, is
        // reported as not matching.
        return context?.let { item.matchesQuery(context, searchTerm) } ?: false
    }

    /**
     * Works on a copy, so the caller's list is left unchanged; three currencies become four rows
     * with All first, and a list that already holds All shows it twice.
     */
    override fun submitItems(list: List<CurrencyFilter>, selected: CurrencyFilter?) {
        super.submitItems(
            list.toMutableList()
                .apply { add(0, CurrencyFilter.All) },
            selected,
        )
    }

    inner class ViewHolder(val binding: ListItemCurrencyFilterBinding) : SearchableFilterAdapter<CurrencyFilter>.ViewHolder(binding.root) {

        override fun bind(position: Int, item: CurrencyFilter, selected: CurrencyFilter?) {
            super.bind(position, item, selected)
            // Codes are compared, so All's row is selected both when selected is All and when
            // selected is null, because null equals null.
            binding.root.isSelected = item.code == selected?.code
            binding.tvName.text = item.getDisplayName(binding.tvName.context)
            binding.tvCode.text = item.code
            // Hides the code view for All, whose code is null.
            binding.tvCode.isGone = item.code.isNullOrEmpty()
            // When toRequestBuilder returns null, nothing is loaded into the flag view.
            Glide.with(binding.ivFlag).toRequestBuilder(item.getIcon(binding.ivFlag.context))?.into(binding.ivFlag)
        }
    }
}
