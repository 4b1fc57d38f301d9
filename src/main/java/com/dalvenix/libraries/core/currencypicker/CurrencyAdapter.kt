/*
 * Turns a list of Currency values into searchable rows for a picker. matchesSearch decides which
 * items pass the filter, onCreateViewHolder inflates one row layout, and each ViewHolder fills in
 * the name, code, flag and a selected or default background from its item.
 */
package com.dalvenix.libraries.core.currencypicker

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.FilteredListAdapter
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ListItemCurrencyBinding
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.bumptech.glide.Glide

internal class CurrencyAdapter(
    private val context: Context,
) : FilteredListAdapter<Currency>() {

    /**
     * Matches the localized name or the ISO code without regard to case; for example "usd" matches
     * USD through its code, and an empty term matches every item.
     */
    override fun matchesSearch(item: Currency, searchTerm: String) : Boolean {
        item.getName(context).let {name ->
            return name.contains(searchTerm, ignoreCase = true)
                    || item.isoCode.contains(searchTerm, ignoreCase = true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilteredListAdapter<Currency>.ViewHolder {
        val binding = ListItemCurrencyBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_currency, parent, false
            )
        )
        return ViewHolder(binding)
    }


    inner class ViewHolder(
        private val binding: ListItemCurrencyBinding
    ) : FilteredListAdapter<Currency>.ViewHolder(binding.root) {

        override fun bind(position: Int, item: Currency) {
            super.bind(position, item)
            binding.apply {
                nameText.text = item.getName(nameText.context)
                codeText.text = item.isoCode
                // Uses ==, so singleton currencies match by identity and Other values match by ISO
                // code.
                root.setBackgroundResource(
                    if (item == selectedItem) R.drawable.bg_bottom_sheet_selected
                    else R.drawable.bg_bottom_sheet_default
                )
                // When toRequestBuilder gives null, no image load is started for this row.
                Glide.with(iconImage).toRequestBuilder(item.image)?.into(iconImage)
            }
        }
    }
}
