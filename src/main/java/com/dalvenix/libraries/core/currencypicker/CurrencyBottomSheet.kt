/*
 * Shows currencies in a searchable bottom sheet without opening the keyboard. newInstance stores
 * the list, the selection and the title in arguments and wires up the click callback.
 */
package com.dalvenix.libraries.core.currencypicker

import androidx.annotation.StringRes
import com.dalvenix.libraries.core.FilteredListAdapter
import com.dalvenix.libraries.core.SearchableBottomSheet
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.ui.PaddingItemDecoration
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class CurrencyBottomSheet: SearchableBottomSheet<Currency>() {

    /**
     * Lazy because requireContext only works once the fragment is attached, so the adapter is
     * built on first use of listAdapter.
     */
    private val adapterLazy = lazy {
        CurrencyAdapter(requireContext())
    }
    override val listAdapter: FilteredListAdapter<Currency> by adapterLazy
    override val listDecoration = PaddingItemDecoration(24.dpToPx())
    override fun shouldShowKeyboard() = false
    /**
     * Falls back to 0, the same value as defaultTitleRes, when no title was stored.
     */
    override val titleRes: Int get() = arguments?.getInt(extraTitle) ?: 0

    companion object {

        private const val extraTitle = "extraTitle"
        const val defaultTitleRes = 0

        fun newInstance(
            @StringRes title: Int = defaultTitleRes,
            allCurrencies: List<Currency>,
            selectedCurrency: Currency?,
            onCurrencyClick: ((Currency) -> Unit)?
        ) = CurrencyBottomSheet().apply {
            setSheetArguments(
                items = allCurrencies,
                selected = selectedCurrency,
                dismissOnSelect = true,
                horizontalPadding = null
            )
            // If arguments is null here, the safe call drops the title and titleRes later returns
            // 0.
            arguments?.putInt(extraTitle, title)
            // Wraps the one-argument callback into the two-argument form and ignores the first
            // value; a null callback leaves onItemSelected null.
            onItemSelected = onCurrencyClick?.let { onClick -> { _, currency -> onClick(currency) } }
        }
    }
}
