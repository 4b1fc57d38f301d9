package com.dalvenix.features.transactions.list.filter.currency

import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterAdapter
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterBottomSheet

class CurrencyFilterBottomSheet : SearchableFilterBottomSheet<CurrencyFilter>() {

    override val titleRes: Int = R.string.transactions_filter_currency_title

    /**
     * The adapter is built lazily on first use, and that one instance is reused for the life of
     * this sheet.
     */
    override val adapter: SearchableFilterAdapter<CurrencyFilter> by lazy {
        CurrencyFilterAdapter { oldItems, newItems -> CurrencyFilterDiffUtilCallback(oldItems, newItems) }
    }

    companion object
}
