package com.dalvenix.features.transactions.list.filter.currency

import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterAdapter
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterBottomSheet

class CurrencyFilterBottomSheet : SearchableFilterBottomSheet<CurrencyFilter>() {

    override val titleRes: Int = R.string.transactions_filter_currency_title

    /**
     * The adapter is built lazily on the first getAdapter call, and that one instance is reused
     * for the life of this sheet.
     */
    private val adapter: Lazy<CurrencyFilterAdapter> = lazy {
        CurrencyFilterAdapter { oldItems, newItems -> CurrencyFilterDiffUtilCallback(oldItems, newItems) }
    }

    override fun getAdapter(): SearchableFilterAdapter<CurrencyFilter> = adapter.value

    companion object
}
